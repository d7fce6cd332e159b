package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model GuideConfigItem (a presenter registry key). */
public class GuideConfigItem { public static class GuideConfig extends BaseModel { } }
