package com.kwad.sdk.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardClickHandler (a presenter registry key). */
public class WebCardClickHandler { public static class ClickInfo extends BaseModel { } }
