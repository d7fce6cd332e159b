package com.kwad.sdk.core;

/** Stand-in for the Kuaishou SDK's model presenter (the JSON reader/writer of one model class). */
public interface ModelPresenter {
}
