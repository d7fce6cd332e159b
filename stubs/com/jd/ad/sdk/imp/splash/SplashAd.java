package com.jd.ad.sdk.imp.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.splash.SplashAd2;
import com.jd.ad.sdk.work.JadPlacementParams;

/** Stand-in for the JD ad SDK's public splash ad: the SDK's own SplashAd2, shown in the given container. */
public class SplashAd extends SplashAd2 {

    public SplashAd(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    public void showAd(ViewGroup container) {
        showAd(activity, container);
    }
}
