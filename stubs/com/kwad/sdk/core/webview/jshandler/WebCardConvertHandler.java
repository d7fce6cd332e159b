package com.kwad.sdk.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardConvertHandler (a presenter registry key). */
public class WebCardConvertHandler { public static class ConvertParams extends BaseModel { } }
