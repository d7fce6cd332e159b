/*
 * Video adapters share one flag, isVideoReady, which only onYdAdSuccess sets and which nothing
 * here clears. A subclass reports a finished load through onPrepared or onYdAdSuccess, after which
 * isReady answers true. The base showRewardVideo only logs that flag, so playing is left to
 * subclasses. The other hooks forward show, click, close, completion and skip to the listener
 * found under the _video suffix.
 */
package com.yd.base.adapter;

import android.content.Context;

import com.yd.base.interfaces.AdViewVideoListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewVideoManager;
import com.yd.common.pojo.Ration;
import com.yd.config.utils.LogcatUtil;

/**
 * Base of the reward/full video adapters: loads, reports prepared, then plays on showRewardVideo.
 */
public abstract class AdViewVideoAdapter extends AdViewAdapter {

    protected AdViewVideoListener listener;
    protected int adCount;
    protected boolean isExpress;
    protected boolean isVideoReady;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        listener = (AdViewVideoListener) adViewManager.getAdInterface(key, "_video");
        AdViewVideoManager manager = (AdViewVideoManager) adViewManager;
        // Non-positive counts become 1.
        adCount = manager.adCount > 0 ? manager.adCount : 1;
        isExpress = manager.isExpress;
    }

    public boolean isReady() {
        return isVideoReady;
    }

    /**
     * This base only logs readiness and plays nothing.
     */
    public void showRewardVideo() {
        LogcatUtil.d("YdSDK-Video", "show, ready: " + isVideoReady);
    }

    /** The video is loaded: ready to show, and the listener hears onVideoPrepared. */
    protected void onYdAdSuccess() {
        // The flag is set before the listener hears onVideoPrepared, so a listener that calls
        // isReady from that callback sees true.
        isVideoReady = true;
        onSuccess();
        if (listener != null) listener.onVideoPrepared();
    }

    protected void setIntervalTime() {
    }

    protected void onPrepared() {
        onYdAdSuccess();
    }

    protected void onDisplay() {
        if (listener != null) listener.onAdShow();
    }

    protected void onYdAdClick(String adId) {
        if (listener != null) listener.onAdClick(adId);
    }

    protected void onClick() {
        // The click is reported with an empty ad id.
        onYdAdClick("");
    }

    protected void onClose() {
        if (listener != null) listener.onAdClose();
    }

    protected void onCompletion() {
        if (listener != null) listener.onVideoCompleted();
    }

    protected void onSkipVideo() {
        if (listener != null) listener.onSkipVideo();
    }
}
