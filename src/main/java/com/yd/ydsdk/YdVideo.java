/*
 * Each requestRewardVideo destroys the old manager and builds an AdViewVideoManager. The app waits
 * for onVideoPrepared or isReady, then calls show. Prepared, close, reward and failure are
 * forwarded to the IVideo, and the other callbacks are dropped.
 */
package com.yd.ydsdk;

import android.content.Context;

import com.yd.base.interfaces.AdViewVideoListener;
import com.yd.base.manager.AdViewVideoManager;
import com.yd.config.exception.YdError;
import com.yd.ydsdk.listener.IVideo;

/**
 * Reward video of a key: requested, then shown once isReady.
 */
public class YdVideo {
    private final Builder builder;
    private AdViewVideoManager manager;

    private YdVideo(Builder builder) {
        this.builder = builder;
    }

    public void requestRewardVideo() {
        destroy();
        final IVideo video = builder.listener;
        manager = new AdViewVideoManager(builder.context, builder.key, new AdViewVideoListener() {
            @Override
            public void onVideoPrepared() {
                if (video != null) video.onVideoPrepared();
            }

            // Show, completion, click and skip are not passed on to the IVideo.
            @Override
            public void onAdShow() {
            }

            @Override
            public void onVideoCompleted() {
            }

            @Override
            public void onAdClose() {
                if (video != null) video.onAdClose();
            }

            @Override
            public void onVideoReward() {
                if (video != null) video.onVideoReward();
            }

            @Override
            public void onAdClick(String adId) {
            }

            @Override
            public void onSkipVideo() {
            }

            @Override
            public void onAdFailed(YdError error) {
                if (video != null) video.onAdFailed(error);
            }
        });
        // Only adCount reaches the manager; width, height and layoutType are not used for video.
        manager.adCount = builder.adCount;
        manager.loadAd(builder.userId, builder.channelId);
    }

    public boolean isReady() {
        return manager != null && manager.isReady();
    }

    /**
     * Passes straight to the manager with no isReady check; it does nothing only before the first
     * request.
     */
    public void show() {
        if (manager != null) manager.show();
    }

    public void destroy() {
        if (manager != null) manager.destroy();
    }

    public static class Builder extends AdBuilder<Builder> {
        IVideo listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setVideoListener(IVideo listener) {
            this.listener = listener;
            return this;
        }

        public YdVideo build() {
            return new YdVideo(this);
        }
    }
}
