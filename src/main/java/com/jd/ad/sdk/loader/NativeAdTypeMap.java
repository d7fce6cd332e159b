/*
 * Builds the table that NativeAdResponseHandler switches on, indexed by AdConfig.AdType ordinal:
 * FEED gives 1, BANNER 2, INTERSTITIAL 3 and SPLASH 4. Other types keep 0 and fall to the default
 * case. A constant missing at runtime raises NoSuchFieldError, which is caught and leaves that
 * entry at 0.
 */
package com.jd.ad.sdk.loader;

import com.jd.ad.sdk.config.AdConfig;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

public class NativeAdTypeMap {
    public static final int[] AD_TYPE_CASES;

    static {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        AD_TYPE_CASES = new int[AdConfig.AdType.values().length];
        try {
            AD_TYPE_CASES[AdConfig.AdType.FEED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AD_TYPE_CASES[AdConfig.AdType.BANNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AD_TYPE_CASES[AdConfig.AdType.INTERSTITIAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AD_TYPE_CASES[AdConfig.AdType.SPLASH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
