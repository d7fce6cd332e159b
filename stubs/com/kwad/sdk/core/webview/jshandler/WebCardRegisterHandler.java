package com.kwad.sdk.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardRegisterHandler (a presenter registry key). */
public class WebCardRegisterHandler { public static class RegisterParams extends BaseModel { } }
