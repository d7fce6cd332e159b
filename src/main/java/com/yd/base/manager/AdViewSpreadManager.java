/*
 * Splash manager: the listener is registered under the key with "_spread", and loadAd requests the
 * picked ration with that suffix. The public view fields are set by the caller before loading, and
 * the skip view is shown or hidden through the two helpers.
 */
package com.yd.base.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yd.base.interfaces.AdViewSpreadListener;

/**
 * Splash requests of a key, shown in viewGroup with the skip view.
 */
public class AdViewSpreadManager extends AdViewManager {
    public ViewGroup viewGroup;
    public View skipView;
    public View.OnClickListener skipClickListener;
    /** Seconds a splash stays on screen. */
    public int overTime = 5;
    public int width;
    public int height;

    public AdViewSpreadManager(Context context, String key, AdViewSpreadListener listener) {
        AdConfigRequest.init(this, context, key);
        setAdListener(key, "_spread", listener);
    }

    /** Asks the ad config of the key and requests the ad of a picked ration. */
    public void loadAd(String userId, String channelId) {
        AdConfigRequest.load(this, userId, channelId, (AdViewSpreadListener) getAdInterface(key, "_spread"),
                ration -> requestAd(ration, "_spread"));
    }

    /** Shows the skip view while a splash ad is on screen. */
    public void openSkipView() {
        // Both helpers are no-ops when no skip view was set, so they can be called in any order.
        if (skipView != null) skipView.setVisibility(View.VISIBLE);
    }

    public void closeSkipView() {
        if (skipView != null) skipView.setVisibility(View.GONE);
    }
}
