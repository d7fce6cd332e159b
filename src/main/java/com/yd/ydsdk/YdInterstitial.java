/*
 * Each requestInterstitial destroys the old manager and builds a new one. Its listener forwards
 * ready, close and failure, and drops display and click. show works only after the manager reports
 * isReady. The showing flag ties show, the close callback and destroy to keyDown.
 */
package com.yd.ydsdk;

import android.content.Context;
import android.view.KeyEvent;

import com.yd.base.interfaces.AdViewInterstitialListener;
import com.yd.base.manager.AdViewInterstitialManager;
import com.yd.config.exception.YdError;
import com.yd.ydsdk.listener.IInterstitial;

/**
 * Interstitial of a key: requested, then shown once isReady; while it is on screen it takes the
 * back key.
 */
public class YdInterstitial {
    private final Builder builder;
    private AdViewInterstitialManager manager;
    /**
     * True from a successful show until onAdClosed or destroy.
     */
    private boolean showing;

    private YdInterstitial(Builder builder) {
        this.builder = builder;
    }

    public void requestInterstitial() {
        destroy();
        final IInterstitial interstitial = builder.listener;
        manager = new AdViewInterstitialManager(builder.context, builder.key, new AdViewInterstitialListener() {
            @Override
            public void onAdReady() {
                if (interstitial != null) interstitial.onInterstitialReady();
            }

            @Override
            public void onAdDisplay() {
            }

            @Override
            public void onAdClick(String adId) {
            }

            @Override
            public void onAdClosed() {
                // Cleared before the listener runs, so from then on keyDown no longer takes the
                // back key.
                showing = false;
                if (interstitial != null) interstitial.onAdClose();
            }

            @Override
            public void onAdFailed(YdError error) {
                if (interstitial != null) interstitial.onAdFailed(error);
            }
        });
        manager.width = builder.width;
        manager.height = builder.height;
        manager.loadAd(builder.userId, builder.channelId);
    }

    /**
     * Returns false before the first request.
     */
    public boolean isReady() {
        return manager != null && manager.isReady();
    }

    public void show() {
        // A show before the ad is ready is ignored, and no callback reports it.
        if (!isReady()) return;
        showing = true;
        manager.show();
    }

    /** True when the back key is taken by the interstitial on screen. */
    public boolean keyDown(int keyCode, KeyEvent event) {
        // Returns true only for the back key while showing. The event argument is not read, and
        // nothing is passed on to the manager.
        return keyCode == KeyEvent.KEYCODE_BACK && showing;
    }

    public void destroy() {
        // Cleared here as well, so a destroyed interstitial never holds the back key.
        showing = false;
        if (manager != null) manager.destroy();
    }

    public static class Builder extends AdBuilder<Builder> {
        IInterstitial listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setInterstitialListener(IInterstitial listener) {
            this.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(this);
        }
    }
}
