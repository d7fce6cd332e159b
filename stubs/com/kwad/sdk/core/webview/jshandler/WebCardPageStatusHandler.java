package com.kwad.sdk.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardPageStatusHandler (a presenter registry key). */
public class WebCardPageStatusHandler { public static class PageStatus extends BaseModel { } }
