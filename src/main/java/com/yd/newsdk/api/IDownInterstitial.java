/*
 * YdAdManager sends at most one of onReady or onError per load; onDownloadStatus arrives only
 * while the ad's dialog is shown.
 */
package com.yd.newsdk.api;

/**
 * Callbacks of a download interstitial request.
 */
public interface IDownInterstitial {

    void onReady(YdAd.DownInterstitial downInterstitial);

    void onError(YDDownInterstitialErrorCode errorCode, String message);

    void onClick();

    void onShow();

    /** The download state sent by the download handler (4: download started or finished). */
    void onDownloadStatus(int status);
}
