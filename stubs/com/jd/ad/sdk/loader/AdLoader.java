package com.jd.ad.sdk.loader;

/** Stand-in for the JD SDK's ad loader type and its listener. */
public interface AdLoader {
    interface AdLoaderListener {
    }
}
