package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model AggregatePageEntranceInfo (a presenter registry key). */
public class AggregatePageEntranceInfo extends BaseModel { }
