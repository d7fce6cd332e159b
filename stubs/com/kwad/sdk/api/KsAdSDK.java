package com.kwad.sdk.api;

import android.content.Context;

/** Stand-in for the Kuaishou ad SDK's entry: init keeps the app id (no load works before it), getLoadManager hands out the loader. */
public final class KsAdSDK {
    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    /**
     * This stub ignores appContext; the real SDK starts with it.
     */
    public static synchronized void init(Context appContext, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    static synchronized boolean isInitialized() {
        return config != null && config.appId != null && !config.appId.isEmpty();
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
