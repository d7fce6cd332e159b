package com.jd.ad.sdk;

import android.app.Application;

/** Stand-in for the JD ad SDK's entry: init keeps the application and its settings; no ad loads before it. */
public final class JadYunSdk {
    private static Application application;
    private static JadYunSdkConfig config;

    private JadYunSdk() {
    }

    public static synchronized void init(Application app, JadYunSdkConfig sdkConfig) {
        application = app;
        config = sdkConfig;
    }

    static synchronized boolean isInitialized() {
        return application != null && config != null && config.appId != null && !config.appId.isEmpty();
    }
}
