/*
 * Interstitial manager: loadAd goes through AdConfigRequest under the "_interstitial" suffix.
 * Showing is a separate step that works only once the current adapter is an interstitial adapter
 * reporting ready.
 */
package com.yd.base.manager;

import android.content.Context;
import com.yd.base.adapter.AdViewInterstitialAdapter;

import com.yd.base.interfaces.AdViewInterstitialListener;

/**
 * Interstitial requests of a key: loaded, then shown once ready.
 */
public class AdViewInterstitialManager extends AdViewManager {
    public int width;
    public int height;

    public AdViewInterstitialManager(Context context, String key, AdViewInterstitialListener listener) {
        AdConfigRequest.init(this, context, key);
        setAdListener(key, "_interstitial", listener);
    }

    /** Asks the ad config of the key and requests the ad of a picked ration. */
    public void loadAd(String userId, String channelId) {
        AdConfigRequest.load(this, userId, channelId, (AdViewInterstitialListener) getAdInterface(key, "_interstitial"),
                ration -> requestAd(ration, "_interstitial"));
    }

    /**
     * False while no adapter is picked or the current one is not an interstitial adapter, so the
     * cast in show() is only reached when it is valid.
     */
    public boolean isReady() {
        return currentAdapter instanceof AdViewInterstitialAdapter && ((AdViewInterstitialAdapter) currentAdapter).isReady();
    }

    public void show() {
        // Does nothing when not ready; call isReady or wait for the load callback first.
        if (isReady()) ((AdViewInterstitialAdapter) currentAdapter).showInterstitialAd();
    }
}
