package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's draw video ad; its presence marks the content-page support. */
public class KsDrawAd {
}
