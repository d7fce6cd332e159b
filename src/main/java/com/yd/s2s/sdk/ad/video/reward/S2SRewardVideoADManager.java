/*
 * One process-wide instance, created lazily under a lock, is filled by S2SRewardVideoAD and read
 * by S2SRewardVideoActivity. Each init replaces the held ads and listener, so only the latest
 * loaded ad can be played. destroy clears all three fields.
 */
package com.yd.s2s.sdk.ad.video.reward;

import android.os.Handler;
import android.os.Looper;

import com.yd.common.pojo.AdInfoPoJo;

import java.util.List;

/**
 * Holds the reward video ads ready to play and the listener of the current one. init tells the
 * listener onLoad once the caller has finished setting up.
 */
public class S2SRewardVideoADManager {
    private static S2SRewardVideoADManager instance;
    /**
     * Bound to the main looper, so onLoad always runs on the main thread whatever thread init is
     * called on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<AdInfoPoJo> adInfoPoJoList;
    private OnS2SRewardVideoADListener listener;
    private String mediaId;

    public static synchronized S2SRewardVideoADManager getInstance() {
        if (instance == null) {
            instance = new S2SRewardVideoADManager();
        }
        return instance;
    }

    public S2SRewardVideoADManager init(List<AdInfoPoJo> adInfoPoJoList, final OnS2SRewardVideoADListener listener) {
        this.adInfoPoJoList = adInfoPoJoList;
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skips a stale onLoad: if init(A) is followed by init(B) or destroy before this
                // runs, A's listener no longer matches and hears nothing. Posting also lets a
                // chained setMediaId run before onLoad.
                if (S2SRewardVideoADManager.this.listener == listener && listener != null) listener.onLoad();
            }
        });
        return this;
    }

    public S2SRewardVideoADManager setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    /** The ad to play: the first held one, or null. */
    public AdInfoPoJo getAdInfoPoJo() {
        return adInfoPoJoList == null || adInfoPoJoList.isEmpty() ? null : adInfoPoJoList.get(0);
    }

    public OnS2SRewardVideoADListener getListener() {
        return listener;
    }

    public void destroy() {
        adInfoPoJoList = null;
        listener = null;
        mediaId = null;
    }
}
