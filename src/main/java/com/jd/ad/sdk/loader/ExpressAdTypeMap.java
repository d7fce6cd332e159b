/*
 * Builds a table indexed by AdConfig.AdType ordinal that maps SPLASH to 1, INTERSTITIAL to 2,
 * BANNER to 3 and FEED to 4; any other type keeps 0. Catching NoSuchFieldError leaves an entry at
 * 0 when that constant is absent from the AdType loaded at runtime.
 */
package com.jd.ad.sdk.loader;

import com.jd.ad.sdk.config.AdConfig;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

public class ExpressAdTypeMap {
    public static final int[] AD_TYPE_CASES;

    static {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        AD_TYPE_CASES = new int[AdConfig.AdType.values().length];
        try {
            AD_TYPE_CASES[AdConfig.AdType.SPLASH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AD_TYPE_CASES[AdConfig.AdType.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AD_TYPE_CASES[AdConfig.AdType.BANNER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AD_TYPE_CASES[AdConfig.AdType.FEED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
