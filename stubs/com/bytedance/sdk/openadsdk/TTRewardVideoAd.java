package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the Pangle SDK's reward video: "plays" by calling show, complete, reward verify and close in order. */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) return;
        TtLoad.post(() -> {
            l.onAdShow();
            l.onVideoComplete();
            // This stub always verifies a fixed reward of 1, unlike Pangle, which verifies each
            // view.
            l.onRewardVerify(true, 1, "reward");
            l.onAdClose();
        });
    }
}
