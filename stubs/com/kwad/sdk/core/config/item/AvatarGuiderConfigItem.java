package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model AvatarGuiderConfigItem (a presenter registry key). */
public class AvatarGuiderConfigItem { public static class AvatarGuiderConfig extends BaseModel { } }
