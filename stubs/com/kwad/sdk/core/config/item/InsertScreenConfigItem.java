package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model InsertScreenConfigItem (a presenter registry key). */
public class InsertScreenConfigItem { public static class InsertScreenConfig extends BaseModel { } }
