/*
 * Banner manager: the constructor runs AdConfigRequest.init and registers the listener under the
 * key with "_banner". loadAd reads that listener back so config failures and timeouts reach it,
 * and the picked ration goes to requestAd under the same suffix.
 */
package com.yd.base.manager;

import android.content.Context;

import com.yd.base.interfaces.AdViewBannerListener;

/**
 * Banner requests of a key: the view goes to the AdViewBannerListener.
 */
public class AdViewBannerManager extends AdViewManager {
    public int width;
    public int height;

    public AdViewBannerManager(Context context, String key, AdViewBannerListener listener) {
        AdConfigRequest.init(this, context, key);
        setAdListener(key, "_banner", listener);
    }

    /** Asks the ad config of the key and requests the ad of a picked ration. */
    public void loadAd(String userId, String channelId) {
        AdConfigRequest.load(this, userId, channelId, (AdViewBannerListener) getAdInterface(key, "_banner"),
                ration -> requestAd(ration, "_banner"));
    }
}
