package com.kwad.sdk.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardVisibilityHandler (a presenter registry key). */
public class WebCardVisibilityHandler { public static class Visibility extends BaseModel { } }
