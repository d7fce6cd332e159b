package com.jd.ad.sdk;

import com.jd.ad.sdk.model.JadNativeAd;

import java.util.List;

/** Stand-in for the JD ad SDK's feed load listener. */
public interface FeedAdNativeListener {
    void onAdLoadSuccess(List<JadNativeAd> ads);

    void onAdLoadFailed(int code, String message);
}
