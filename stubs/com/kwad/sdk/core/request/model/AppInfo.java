package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model AppInfo (a presenter registry key). */
public class AppInfo extends BaseModel { }
