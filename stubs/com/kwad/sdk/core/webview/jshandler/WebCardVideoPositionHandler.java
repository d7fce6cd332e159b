package com.kwad.sdk.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardVideoPositionHandler (a presenter registry key). */
public class WebCardVideoPositionHandler { public static class VideoPosition extends BaseModel { } }
