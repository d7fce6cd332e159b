package com.jd.ad.sdk.loader;

import com.jd.ad.sdk.core.an.JadNativeAd;

/** Stand-in for the JD SDK's native load task: hands the built ad to the handler's callback. */
public class NativeAdLoadedTask implements Runnable {
    private final NativeAdResponseHandler handler;
    private final JadNativeAd ad;

    public NativeAdLoadedTask(NativeAdResponseHandler handler, JadNativeAd ad) {
        this.handler = handler;
        this.ad = ad;
    }

    @Override
    public void run() {
        handler.callback.nativeAdDidLoad(ad);
    }
}
