package com.jd.ad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.ad.sdk.model.JadNativeAd;
import com.jd.ad.sdk.model.JadNativeSlot;

import java.util.Collections;

/** Stand-in for the JD ad SDK's feed loader: a placement id loads one image ad on the main thread, an empty one fails with 40001 (40000 before JadYunSdk.init). */
public final class JadAdNative {
    private static final JadAdNative INSTANCE = new JadAdNative();
    private final Handler main = new Handler(Looper.getMainLooper());

    private JadAdNative() {
    }

    public static JadAdNative getInstance() {
        return INSTANCE;
    }

    public void loadFeedAd(Context context, final JadNativeSlot slot, final FeedAdNativeListener listener) {
        main.post(() -> {
            if (!JadYunSdk.isInitialized()) {
                listener.onAdLoadFailed(40000, "sdk not initialized");
            } else if (TextUtils.isEmpty(slot.getPlacementId())) {
                listener.onAdLoadFailed(40001, "placement id is empty");
            } else {
                listener.onAdLoadSuccess(Collections.singletonList(new JadNativeAd(slot.getPlacementId())));
            }
        });
    }
}
