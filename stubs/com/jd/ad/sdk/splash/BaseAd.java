package com.jd.ad.sdk.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.constant.AdConstants;
import com.jd.ad.sdk.countdown.Countdown;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.loader.AdLoadManager;
import com.jd.ad.sdk.model.AdSlot;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.UUID;

/** Stand-in for the JD SDK's base ad: placement, load state and the notifications to the JadListener. */
public abstract class BaseAd {
    public final Activity activity;
    public final JadPlacementParams params;
    public final JadListener listener;
    public final AdLoadManager adLoader = new AdLoadManager();
    public final String placementId;
    public final String sessionId = UUID.randomUUID().toString();
    public String requestId;
    /** 1: image ad. */
    public int adType = 1;
    public long loadTime;
    public AdSlot adSlot;
    public Countdown countdown;
    public volatile boolean isDestroyed;
    private final AdInfo adInfo = new AdInfo();

    public BaseAd(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        this.placementId = params.getPlacementId();
    }

    /** Loads an ad for the placement's size. */
    public void loadAd() {
        requestId = UUID.randomUUID().toString();
        loadTime = System.currentTimeMillis();
        adSlot = new AdSlot(placementId, params.getWidth(), params.getHeight());
        loadAd(activity, adSlot);
    }

    public abstract void loadAd(Context context, AdSlot slot);

    public abstract void showAd(Context context, ViewGroup container);

    public abstract void showAdView(Context context);

    public abstract Countdown createCountdown(float countTime);

    public abstract AdConstants.AdAreaType getPlacementType();

    public JadPlacementParams getAdParams() {
        return params;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /** A loaded ad gets its countdown and is rendered. */
    public void onAdReady() {
        countdown = createCountdown(params.getSkipTime());
        showAdView(activity);
    }

    public void onAdError(int code, String message) {
        listener.onAdLoadFailed(code, message);
    }

    public void notifyLoadSuccess() {
        listener.onAdLoadSuccess();
    }

    /** The rendered view is placed by showAd, so none is passed on. */
    public void notifyRenderSuccess() {
        listener.onAdRenderSuccess(null);
    }

    public void notifyRenderFailed(int code, String message) {
        listener.onAdRenderFailed(code, message);
    }

    /** The countdown runs from the exposure. */
    public void notifyExposure() {
        if (countdown != null) {
            countdown.start();
        }
        listener.onAdExposure();
    }

    public void notifyClose() {
        if (countdown != null) {
            countdown.cancel();
        }
        listener.onAdDismissed();
    }

    public void onAdViewClick(View view) {
        listener.onAdClicked();
    }

    public void closeAd() {
        notifyClose();
    }

    public void destroy() {
        isDestroyed = true;
        if (countdown != null) {
            countdown.cancel();
        }
    }

    /** Ad info shown to the listener: the ad's ext info. */
    public static class AdInfo {
        private String extInfo;

        public void setExtInfo(String extInfo) {
            this.extInfo = extInfo;
        }

        public String getExtInfo() {
            return extInfo;
        }
    }
}
