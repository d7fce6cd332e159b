/*
 * Each requestAD destroys the old manager and builds an AdViewTemplateManager. It is the only
 * facade that also passes layoutType. Its listener forwards every callback to the ITemplate: the
 * views, a closed view, a click and a failure. The listener is captured at request time, so one
 * set later applies from the next requestAD on.
 */
package com.yd.ydsdk;

import android.content.Context;
import android.view.View;

import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.base.manager.AdViewTemplateManager;
import com.yd.config.exception.YdError;
import com.yd.ydsdk.listener.ITemplate;

import java.util.List;

/**
 * Template ads of a key: ready-made views of the size and layout type asked for.
 */
public class YdTemplate {
    private final Builder builder;
    private AdViewTemplateManager manager;

    private YdTemplate(Builder builder) {
        this.builder = builder;
    }

    public void requestAD() {
        destroy();
        final ITemplate template = builder.listener;
        manager = new AdViewTemplateManager(builder.context, builder.key, new AdViewTemplateListener() {
            @Override
            public void onReceived(List<View> views) {
                if (template != null) template.onAdDisplay(views);
            }

            @Override
            public void onClosed(View v) {
                if (template != null) template.onAdClose(v);
            }

            // Clicks reach the app only through this facade; the others drop them.
            @Override
            public void onAdClick(int index, String adId) {
                if (template != null) template.onAdClick(index, adId);
            }

            @Override
            public void onAdFailed(YdError error) {
                if (template != null) template.onAdFailed(error);
            }
        });
        manager.adCount = builder.adCount;
        manager.width = builder.width;
        manager.height = builder.height;
        // All four size and count settings are passed on; any never set arrive as 0.
        manager.layoutType = builder.layoutType;
        manager.loadAd(builder.userId, builder.channelId);
    }

    public void destroy() {
        if (manager != null) manager.destroy();
    }

    public static class Builder extends AdBuilder<Builder> {
        ITemplate listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setTemplateListener(ITemplate listener) {
            this.listener = listener;
            return this;
        }

        public YdTemplate build() {
            return new YdTemplate(this);
        }
    }
}
