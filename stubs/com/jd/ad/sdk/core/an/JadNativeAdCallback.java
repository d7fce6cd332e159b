package com.jd.ad.sdk.core.an;

import com.jd.ad.sdk.model.error.JadError;

/** Stand-in for the JD SDK's native ad load callback. */
public interface JadNativeAdCallback {
    void nativeAdDidLoad(JadNativeAd ad);

    void nativeAdDidFail(JadNativeAd ad, JadError error);
}
