/*
 * Screen ad manager: the listener is registered under the key with "_screen". loadAd reads it back
 * for AdConfigRequest.load, and the ration is requested with that suffix.
 */
package com.yd.base.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yd.base.interfaces.AdViewScreenListener;

/**
 * Screen ad requests of a key, shown in viewGroup.
 */
public class AdViewScreenManager extends AdViewManager {
    /**
     * Public container and skip view, set by the caller before loadAd.
     */
    public ViewGroup viewGroup;
    public View skipView;

    public AdViewScreenManager(Context context, String key, AdViewScreenListener listener) {
        AdConfigRequest.init(this, context, key);
        setAdListener(key, "_screen", listener);
    }

    /** Asks the ad config of the key and requests the ad of a picked ration. */
    public void loadAd(String userId, String channelId) {
        AdConfigRequest.load(this, userId, channelId, (AdViewScreenListener) getAdInterface(key, "_screen"),
                ration -> requestAd(ration, "_screen"));
    }
}
