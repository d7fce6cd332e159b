package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model DeviceInfo (a presenter registry key). */
public class DeviceInfo extends BaseModel { }
