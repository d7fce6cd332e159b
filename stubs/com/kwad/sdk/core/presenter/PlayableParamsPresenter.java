package com.kwad.sdk.core.presenter;

import com.kwad.sdk.core.ModelPresenter;

/** Stand-in for the Kuaishou SDK presenter of com.kwad.sdk.core.webview.jshandler.WebCardPlayableHandler.PlayableParams. */
public class PlayableParamsPresenter implements ModelPresenter {}
