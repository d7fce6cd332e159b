package com.jd.ad.sdk.imp;

import android.view.View;

/** Stand-in for the JD SDK's public splash ad listener. */
public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String message);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String message);

    void onAdClicked();

    void onAdExposure();

    void onAdDismissed();
}
