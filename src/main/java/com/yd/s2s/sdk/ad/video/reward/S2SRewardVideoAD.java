/*
 * loadAd asks the ad server for a single reward video of AD_TYPE with no size. On success it hands
 * the ads and the listener to the shared manager, which then announces onLoad; errors go straight
 * to the listener.
 */
package com.yd.s2s.sdk.ad.video.reward;

import android.content.Context;

import com.yd.common.pojo.AdInfoPoJo;
import com.yd.s2s.sdk.comm.S2SADError;
import com.yd.s2s.sdk.comm.S2SAdLoader;

import java.util.List;

/**
 * Loads a self-served reward video of the media key; the loaded ad waits in
 * S2SRewardVideoADManager for S2SRewardVideoActivity to play it.
 */
public class S2SRewardVideoAD {
    static final int AD_TYPE = 5;
    private final String key;
    private final String uuid;
    private OnS2SRewardVideoADListener listener;

    public S2SRewardVideoAD(Context context, String key, String uuid, OnS2SRewardVideoADListener listener) {
        this.key = key;
        this.uuid = uuid;
        this.listener = listener;
    }

    public void loadAd() {
        S2SAdLoader.request(key, uuid, AD_TYPE, 1, 0, 0, new S2SAdLoader.Callback() {
            @Override
            public void onLoaded(List<AdInfoPoJo> ads) {
                // The listener field is read when the answer arrives, so after destroy a late
                // answer is dropped and cannot replace another ad held by the manager.
                if (listener == null) return;
                S2SRewardVideoADManager.getInstance().init(ads, listener).setMediaId(key);
            }

            @Override
            public void onError(S2SADError error) {
                if (listener != null) listener.onError(error);
            }
        });
    }

    public void destroy() {
        // The shared manager is cleared only while it still holds this ad's listener, so
        // destroying an older ad leaves a newer one ready to play.
        if (S2SRewardVideoADManager.getInstance().getListener() == listener) {
            S2SRewardVideoADManager.getInstance().destroy();
        }
        listener = null;
    }
}
