package com.kwad.sdk.core.presenter;

import com.kwad.sdk.core.ModelPresenter;

/** Stand-in for the Kuaishou SDK presenter of com.kwad.sdk.core.request.model.ImpressionInfo.Item. */
public class ImpressionInfoItemPresenter implements ModelPresenter {}
