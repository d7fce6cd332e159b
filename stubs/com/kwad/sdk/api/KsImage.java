package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's ad image. */
public class KsImage {
    private final String imageUrl;

    KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
