package com.kwad.sdk.core.presenter;

import com.kwad.sdk.core.ModelPresenter;

/** Stand-in for the Kuaishou SDK presenter of ReportAction.LiveLogInfo. */
public class LiveLogInfoPresenter implements ModelPresenter {}
