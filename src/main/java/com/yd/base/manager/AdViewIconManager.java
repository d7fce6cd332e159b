/*
 * Icon manager: init, then the listener is registered under the key with "_icon". loadAd fetches
 * it back for failures and timeouts and passes the picked ration to requestAd with "_icon".
 */
package com.yd.base.manager;

import android.content.Context;

import com.yd.base.interfaces.AdViewIconListener;

/**
 * Icon requests of a key: the view goes to the AdViewIconListener.
 */
public class AdViewIconManager extends AdViewManager {
    public int width;
    public int height;

    public AdViewIconManager(Context context, String key, AdViewIconListener listener) {
        AdConfigRequest.init(this, context, key);
        setAdListener(key, "_icon", listener);
    }

    /** Asks the ad config of the key and requests the ad of a picked ration. */
    public void loadAd(String userId, String channelId) {
        AdConfigRequest.load(this, userId, channelId, (AdViewIconListener) getAdInterface(key, "_icon"),
                ration -> requestAd(ration, "_icon"));
    }
}
