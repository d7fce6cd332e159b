package com.kwad.sdk.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardLogHandler (a presenter registry key). */
public class WebCardLogHandler { public static class LogParams extends BaseModel { } public static class LogResult extends BaseModel { } }
