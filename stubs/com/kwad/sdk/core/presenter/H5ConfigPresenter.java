package com.kwad.sdk.core.presenter;

import com.kwad.sdk.core.ModelPresenter;

/** Stand-in for the Kuaishou SDK presenter of AdInfo.H5Config. */
public class H5ConfigPresenter implements ModelPresenter {}
