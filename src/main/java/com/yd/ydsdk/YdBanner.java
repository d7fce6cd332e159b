/*
 * Each requestBanner destroys the previous manager and builds a new AdViewBannerManager from the
 * builder's key, size, user and channel at that moment. The facade keeps the builder itself, not a
 * snapshot, so setters called after build apply from the next request on. adCount and layoutType
 * are never read.
 */
package com.yd.ydsdk;

import android.content.Context;
import android.view.View;

import com.yd.base.interfaces.AdViewBannerListener;
import com.yd.base.manager.AdViewBannerManager;
import com.yd.config.exception.YdError;
import com.yd.ydsdk.listener.IBanner;

/**
 * Banner ad of a key; the view arrives at the listener.
 */
public class YdBanner {
    private final Builder builder;
    private AdViewBannerManager manager;

    private YdBanner(Builder builder) {
        this.builder = builder;
    }

    /**
     * Can be called again to reload; the old manager is destroyed before the new one is made.
     */
    public void requestBanner() {
        destroy();
        manager = new AdViewBannerManager(builder.context, builder.key, builder.listener);
        manager.width = builder.width;
        manager.height = builder.height;
        manager.loadAd(builder.userId, builder.channelId);
    }

    public void destroy() {
        if (manager != null) manager.destroy();
    }

    public static class Builder extends AdBuilder<Builder> {
        AdViewBannerListener listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setBannerListener(AdViewBannerListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Wraps an IBanner, dropping clicks because IBanner has no click callback. Either overload
         * replaces the listener set before it.
         */
        public Builder setBannerListener(final IBanner banner) {
            return setBannerListener(new AdViewBannerListener() {
                @Override
                public void onReceived(View v) {
                    banner.onBannerReceived(v);
                }

                @Override
                public void onAdClick(String adId) {
                }

                @Override
                public void onClosed() {
                    banner.onClose();
                }

                @Override
                public void onAdFailed(YdError error) {
                    banner.onAdFailed(error);
                }
            });
        }

        public YdBanner build() {
            return new YdBanner(this);
        }
    }
}
