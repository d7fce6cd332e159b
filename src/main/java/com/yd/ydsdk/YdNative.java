/*
 * Each requestNative destroys the old manager and builds an AdViewNativeManager from the builder's
 * current settings. Its listener forwards the list of YdNativePojo and any failure to the INative,
 * and drops clicks. The app lays out the data itself, binding views through each pojo.
 */
package com.yd.ydsdk;

import android.content.Context;

import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.manager.AdViewNativeManager;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.ydsdk.listener.INative;

import java.util.List;

/**
 * Native ad data of a key, for the app to lay out; the data arrive at the listener.
 */
public class YdNative {
    private final Builder builder;
    private AdViewNativeManager manager;

    private YdNative(Builder builder) {
        this.builder = builder;
    }

    public void requestNative() {
        destroy();
        // Captured once per request, so a listener set later on the builder only counts for the
        // next request. If it is null, every callback is dropped.
        final INative nativeListener = builder.listener;
        manager = new AdViewNativeManager(builder.context, builder.key, new AdViewNativeListener() {
            @Override
            public void onAdDisplay(List<YdNativePojo> list) {
                if (nativeListener != null) nativeListener.onAdDisplay(list);
            }

            @Override
            public void onAdClick(int index, String adId) {
            }

            @Override
            public void onAdFailed(YdError error) {
                if (nativeListener != null) nativeListener.onAdFailed(error);
            }
        });
        // adCount, width and height reach the manager, but layoutType does not. An adCount never
        // set arrives as 0.
        manager.adCount = builder.adCount;
        manager.width = builder.width;
        manager.height = builder.height;
        manager.loadAd(builder.userId, builder.channelId);
    }

    public void destroy() {
        if (manager != null) manager.destroy();
    }

    public static class Builder extends AdBuilder<Builder> {
        INative listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setNativeListener(INative listener) {
            this.listener = listener;
            return this;
        }

        public YdNative build() {
            return new YdNative(this);
        }
    }
}
