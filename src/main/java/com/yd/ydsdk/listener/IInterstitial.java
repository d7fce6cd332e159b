/*
 * Callbacks of YdInterstitial: ready to show, closed, or failed.
 */
package com.yd.ydsdk.listener;


import com.yd.config.exception.YdError;

/**
 * Interstitial callbacks of YdInterstitial.
 */
public interface IInterstitial {
    void onInterstitialReady();

    void onAdClose();

    void onAdFailed(YdError error);
}
