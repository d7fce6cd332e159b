/*
 * Initializes the ad SDK with the app id and LogcatUtil's debug flag; an app id passed after the
 * first completed call has no effect.
 */
package com.yd.ks.config;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.yd.config.utils.LogcatUtil;

/**
 * Holds the one-time setup of the Kuaishou SDK for the process; sInit turns every later init call
 * into a no-op.
 */
public class KSAdManagerHolder {

    public static boolean sInit;

    public static void init(Context context, String appId) {
        if (sInit) {
            return;
        }
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .debug(LogcatUtil.isDebug)
                .build());
        // Set only after init returns, so a call that throws leaves the next call free to try
        // again.
        sInit = true;
        LogcatUtil.d("YdSDK-KS", "init finish, appId: " + appId);
    }
}
