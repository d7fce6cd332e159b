package com.jd.ad.sdk;

import android.app.Application;

/** Stand-in for the JD ad SDK's entry: init keeps the application and its settings. */
public final class JadYunSdk {
    private static Application application;
    private static JadYunSdkConfig config;

    private JadYunSdk() {
    }

    public static synchronized void init(Application app, JadYunSdkConfig sdkConfig) {
        application = app;
        config = sdkConfig;
    }

    public static String getAppId() {
        return config == null ? null : config.appId;
    }
}
