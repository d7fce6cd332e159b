/*
 * Declares the loading of a download interstitial with a listener of type IDownInterstitial and a
 * close listener, and a destroy call. DownInterstitialListener adds load success, load failure
 * with a message, and presentation to the close listener, so one object can take every callback.
 * On success the caller receives a DownInterstitial and calls show.
 */
package com.yd.newsdk.api;

/**
 * The SDK's own ad requests. A download interstitial is loaded for a media id and, once ready,
 * shown by the caller.
 */
public interface YdAd {

    void loadDownInterstitialAdAd(AdParm adParm, IDownInterstitial listener,
                                  DownInterstitialCloseClickListener closeClickListener);

    void destroy();

    /** A loaded download interstitial, shown as a dialog over the caller's activity. */
    interface DownInterstitial {
        void show();
    }

    /** Told when the user closes the interstitial. */
    interface DownInterstitialCloseClickListener {
        void onClose();
    }

    /** The close listener that also hears the load result and the presentation. */
    interface DownInterstitialListener extends DownInterstitialCloseClickListener {
        void onLoadSuccess(DownInterstitial downInterstitial);

        void onLoadFailed(String message);

        void onPresented();
    }
}
