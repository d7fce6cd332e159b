package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model InstallActivateReminderConfigItem (a presenter registry key). */
public class InstallActivateReminderConfigItem { public static class InstallActivateReminderConfig extends BaseModel { } }
