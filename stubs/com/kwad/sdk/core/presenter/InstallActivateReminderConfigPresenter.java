package com.kwad.sdk.core.presenter;

import com.kwad.sdk.core.ModelPresenter;

/** Stand-in for the Kuaishou SDK presenter of InstallActivateReminderConfigItem.InstallActivateReminderConfig. */
public class InstallActivateReminderConfigPresenter implements ModelPresenter {}
