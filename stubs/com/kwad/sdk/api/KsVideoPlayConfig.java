package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's video play settings (none are read). */
public class KsVideoPlayConfig {
}
