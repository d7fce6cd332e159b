package com.kwad.sdk.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebBridgeMessage (a presenter registry key). */
public class WebBridgeMessage extends BaseModel { }
