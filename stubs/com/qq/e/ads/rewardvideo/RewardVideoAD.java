package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.GdtLoad;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GDT SDK's reward video: loads for a placement id (valid 30 minutes), and
 * "plays" once by calling show, expose, complete, reward and close in order.
 */
public class RewardVideoAD {
    private static final long VALID_MS = 30 * 60 * 1000L;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Nothing is fetched: any non-empty id loads, unlike the GDT SDK, which downloads a video.
     */
    public void loadAD() {
        GdtLoad.load(posId, () -> {
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        }, listener::onError);
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /**
     * No video plays; all callbacks fire at once.
     */
    public void showAD() {
        shown = true;
        GdtLoad.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + ":" + expireTimestamp);
            listener.onReward(reward);
            listener.onADClose();
        });
    }
}
