package com.kwad.sdk.collector.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model AppStatusInfo (a presenter registry key). */
public class AppStatusInfo extends BaseModel { }
