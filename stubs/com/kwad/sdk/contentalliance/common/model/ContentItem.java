package com.kwad.sdk.contentalliance.common.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model ContentItem (a presenter registry key). */
public class ContentItem extends BaseModel { }
