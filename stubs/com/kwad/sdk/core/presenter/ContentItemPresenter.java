package com.kwad.sdk.core.presenter;

import com.kwad.sdk.core.ModelPresenter;

/** Stand-in for the Kuaishou SDK presenter of com.kwad.sdk.contentalliance.common.model.ContentItem. */
public class ContentItemPresenter implements ModelPresenter {}
