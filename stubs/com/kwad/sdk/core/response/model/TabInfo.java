package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model TabInfo (a presenter registry key). */
public class TabInfo extends BaseModel { }
