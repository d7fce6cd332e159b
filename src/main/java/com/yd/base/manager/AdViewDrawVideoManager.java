/*
 * Draw video manager: the listener is registered under the key with "_draw_video". loadAd reads it
 * back for AdConfigRequest.load, and the picked ration goes to requestAd under the same suffix.
 */
package com.yd.base.manager;

import android.content.Context;

import com.yd.base.interfaces.AdViewDrawVideoListener;

/**
 * Draw video requests of a key: the rendered views go to the AdViewDrawVideoListener.
 */
public class AdViewDrawVideoManager extends AdViewManager {
    public int adCount;
    public int width;
    public int height;

    public AdViewDrawVideoManager(Context context, String key, AdViewDrawVideoListener listener) {
        AdConfigRequest.init(this, context, key);
        setAdListener(key, "_draw_video", listener);
    }

    /** Asks the ad config of the key and requests the ad of a picked ration. */
    public void loadAd(String userId, String channelId) {
        AdConfigRequest.load(this, userId, channelId, (AdViewDrawVideoListener) getAdInterface(key, "_draw_video"),
                ration -> requestAd(ration, "_draw_video"));
    }
}
