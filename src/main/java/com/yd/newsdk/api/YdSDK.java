/*
 * Keeps one application context for the whole process. init is synchronized and returns at once
 * after its first call, so TMSDKContext and ShanHuAD are set up only once. getContext returns null
 * until init has run.
 */
package com.yd.newsdk.api;

import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tmsdk.module.coin.TMSDKContext;
import com.yd.newsdk.sdk.core.download.AdDownloadHandler;

/**
 * Holds the application context of the SDK's own ads and sets up the download ad SDK once, with
 * AdDownloadHandler opening its clicked ads.
 */
public final class YdSDK {
    private static Context context;

    private YdSDK() {
    }

    public static synchronized void init(Context ctx) {
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext();
        TMSDKContext.init(context);
        ShanHuAD.init(context, new AdDownloadHandler());
    }

    public static Context getContext() {
        return context;
    }
}
