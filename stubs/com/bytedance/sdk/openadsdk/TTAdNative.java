package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Pangle SDK's ad loader: each load answers the slot's code id with plain ads, an empty one with onError. */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final boolean interaction) {
        // This stub fetches nothing and builds adCount local ads, unlike Pangle, which requests
        // them from its servers.
        TtLoad.load(slot, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot, i, interaction));
            }
            listener.onNativeExpressAdLoad(ads);
        }, listener::onError);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, true);
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        TtLoad.load(slot, () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTFeedAd(slot.codeId, i));
            }
            listener.onFeedAdLoad(ads);
        }, listener::onError);
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        TtLoad.load(slot, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            // In this stub onRewardVideoCached comes at once, unlike Pangle, which waits for the
            // video to download.
            listener.onRewardVideoCached();
        }, listener::onError);
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        TtLoad.load(slot, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        }, listener::onError);
    }

    /**
     * This stub ignores the timeout, so onTimeout never comes, unlike Pangle.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        TtLoad.load(slot, () -> listener.onSplashAdLoad(new TTSplashAd(context, slot.codeId)), listener::onError);
    }
}
