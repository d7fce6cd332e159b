package com.kwad.sdk.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardPlayableHandler (a presenter registry key). */
public class WebCardPlayableHandler { public static class PlayableParams extends BaseModel { } public static class PlayableResult extends BaseModel { } }
