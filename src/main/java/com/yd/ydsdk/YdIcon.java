/*
 * Follows the same request cycle as YdBanner. Each requestIcon destroys the old manager and builds
 * a new AdViewIconManager. The manager receives a listener that forwards display and failure to
 * the IIcon and drops clicks.
 */
package com.yd.ydsdk;

import android.content.Context;
import android.view.View;

import com.yd.base.interfaces.AdViewIconListener;
import com.yd.base.manager.AdViewIconManager;
import com.yd.config.exception.YdError;
import com.yd.ydsdk.listener.IIcon;

/**
 * Icon ad of a key; the icon view arrives at the listener.
 */
public class YdIcon {
    private final Builder builder;
    private AdViewIconManager manager;

    private YdIcon(Builder builder) {
        this.builder = builder;
    }

    public void requestIcon() {
        destroy();
        // Read once per request, so a listener set later takes effect at the next requestIcon. If
        // it is null, every callback is dropped.
        final IIcon icon = builder.listener;
        manager = new AdViewIconManager(builder.context, builder.key, new AdViewIconListener() {
            @Override
            public void onAdDisplay(View v) {
                if (icon != null) icon.onAdDisplay(v);
            }

            @Override
            public void onAdClick(String adId) {
            }

            @Override
            public void onAdFailed(YdError error) {
                if (icon != null) icon.onAdFailed(error);
            }
        });
        // Only width and height reach the manager; the builder's adCount and layoutType are
        // ignored.
        manager.width = builder.width;
        manager.height = builder.height;
        manager.loadAd(builder.userId, builder.channelId);
    }

    public void destroy() {
        if (manager != null) manager.destroy();
    }

    public static class Builder extends AdBuilder<Builder> {
        IIcon listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setIconListener(IIcon listener) {
            this.listener = listener;
            return this;
        }

        public YdIcon build() {
            return new YdIcon(this);
        }
    }
}
