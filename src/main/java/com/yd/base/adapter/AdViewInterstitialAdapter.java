/*
 * Common part of interstitial adapters. It takes the listener and size from an
 * AdViewInterstitialManager and maps the ad's life (ready, displayed, clicked, closed) onto that
 * listener. Each hook does nothing when no listener was found.
 */
package com.yd.base.adapter;

import android.content.Context;

import com.yd.base.interfaces.AdViewInterstitialListener;
import com.yd.base.manager.AdViewInterstitialManager;
import com.yd.base.manager.AdViewManager;
import com.yd.common.pojo.Ration;
import com.yd.config.utils.LogcatUtil;

/**
 * Base of the interstitial adapters: loads, then shows on showInterstitialAd once isIntersReady.
 */
public abstract class AdViewInterstitialAdapter extends AdViewAdapter {

    protected AdViewInterstitialListener listener;
    protected int width;
    protected int height;
    /**
     * Read by isReady. Nothing in this class sets it, so it stays false unless a subclass marks
     * the ad as loaded.
     */
    protected boolean isIntersReady;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        listener = (AdViewInterstitialListener) adViewManager.getAdInterface(key, "_interstitial");
        width = ((AdViewInterstitialManager) adViewManager).width;
        height = ((AdViewInterstitialManager) adViewManager).height;
    }

    public boolean isReady() {
        return isIntersReady;
    }

    public void showInterstitialAd() {
        // Here the call is only logged together with the ready flag; this class displays nothing.
        LogcatUtil.d("YdSDK-Interstitial", "show, ready: " + isIntersReady);
    }

    protected void onYdAdSuccess() {
        onSuccess();
        if (listener != null) listener.onAdReady();
    }

    protected void onDisplay() {
        if (listener != null) listener.onAdDisplay();
    }

    protected void onYdAdClick(String adId) {
        if (listener != null) listener.onAdClick(adId);
    }

    protected void onDismissed() {
        if (listener != null) listener.onAdClosed();
    }
}
