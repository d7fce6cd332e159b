package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model HotspotInfo (a presenter registry key). */
public class HotspotInfo extends BaseModel { }
