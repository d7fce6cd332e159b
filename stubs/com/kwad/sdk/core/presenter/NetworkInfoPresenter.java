package com.kwad.sdk.core.presenter;

import com.kwad.sdk.core.ModelPresenter;

/** Stand-in for the Kuaishou SDK presenter of com.kwad.sdk.core.request.model.NetworkInfo. */
public class NetworkInfoPresenter implements ModelPresenter {}
