package com.kwad.sdk.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebBridgeEvent (a presenter registry key). */
public class WebBridgeEvent extends BaseModel { }
