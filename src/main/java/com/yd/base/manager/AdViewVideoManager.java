/*
 * Reward and full video manager: loadAd goes through AdConfigRequest under "_video". Playing is a
 * separate step that only runs once the current adapter is a video adapter reporting ready.
 */
package com.yd.base.manager;

import android.content.Context;
import com.yd.base.adapter.AdViewVideoAdapter;

import com.yd.base.interfaces.AdViewVideoListener;

/**
 * Reward and full video requests of a key: loaded, then played once ready.
 */
public class AdViewVideoManager extends AdViewManager {
    public int adCount;
    public boolean isExpress;

    public AdViewVideoManager(Context context, String key, AdViewVideoListener listener) {
        AdConfigRequest.init(this, context, key);
        setAdListener(key, "_video", listener);
    }

    /** Asks the ad config of the key and requests the ad of a picked ration. */
    public void loadAd(String userId, String channelId) {
        AdConfigRequest.load(this, userId, channelId, (AdViewVideoListener) getAdInterface(key, "_video"),
                ration -> requestAd(ration, "_video"));
    }

    /**
     * False until a video adapter is picked and ready, which keeps the cast in show() valid.
     */
    public boolean isReady() {
        return currentAdapter instanceof AdViewVideoAdapter && ((AdViewVideoAdapter) currentAdapter).isReady();
    }

    public void show() {
        // Does nothing when not ready; check isReady first.
        if (isReady()) ((AdViewVideoAdapter) currentAdapter).showRewardVideo();
    }
}
