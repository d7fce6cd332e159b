package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's loader: a scene with a position id loads plain ads on the main
 * thread, one without (0) fails through onError with 40003 (40001 before KsAdSDK.init).
 */
public class KsLoadManager {
    static final String AD_IMAGE = "http://static.adhost.example/ad.png";
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    KsLoadManager() {
    }

    private interface OnError {
        void onError(int code, String msg);
    }

    /**
     * Loads here never reach a server: the result rests only on init and a positive posId, while
     * the real SDK requests ads over the network and reports its failures.
     */
    private static void load(final KsScene scene, final Runnable onLoad, final OnError onError) {
        MAIN.post(() -> {
            if (!KsAdSDK.isInitialized()) {
                onError.onError(40001, "sdk not initialized");
            } else if (scene.posId <= 0) {
                onError.onError(40003, "no ad for posId " + scene.posId);
            } else {
                onLoad.run();
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        load(scene, () -> {
            listener.onRequestResult(1);
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd());
            listener.onRewardVideoAdLoad(ads);
        }, listener::onError);
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        load(scene, () -> {
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsNativeAd(scene.posId, i));
            }
            listener.onNativeAdLoad(ads);
        }, listener::onError);
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        load(scene, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        }, listener::onError);
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene.posId);
    }

    public KsFeedPage loadFeedPage(KsScene scene) {
        return new KsFeedPage(scene.posId);
    }
}
