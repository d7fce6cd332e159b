package com.kwad.sdk.collector.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model AppRunningInfo (a presenter registry key). */
public class AppRunningInfo extends BaseModel { }
