package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the Pangle SDK's entry: init with an app id, then the ad manager. */
public final class TTAdSdk {
    private static TTAdManager manager;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        if (TextUtils.isEmpty(config.appId)) {
            throw new IllegalArgumentException("appId is empty");
        }
        manager = new TTAdManager();
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
