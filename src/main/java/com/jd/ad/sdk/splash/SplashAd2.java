/*
 * Runs one splash ad from size check to close: loadAd validates the slot's height and width,
 * stamps the matched template onto the slot and hands it to adLoader with this object as listener.
 * onAdLoaded wraps the result in the shared volatile ad field, which showAd and showAdView both
 * need, so loading must come first. Render, expose, click, close and countdown callbacks then
 * forward to the notify methods and to Reporter or UrlTracker. Every callback that notifies first
 * checks isDestroyed, and destroy clears ad, so events arriving after teardown are dropped.
 */
package com.jd.ad.sdk.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.adview.AdAreaState;
import com.jd.ad.sdk.adview.AdRenderer;
import com.jd.ad.sdk.constant.AdConstants;
import com.jd.ad.sdk.countdown.Countdown;
import com.jd.ad.sdk.data.AdData;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.loader.AdSize;
import com.jd.ad.sdk.loader.NativeAdLoader;
import com.jd.ad.sdk.loader.SizeMatcher;
import com.jd.ad.sdk.util.Logger;
import com.jd.ad.sdk.model.AdSizeInfo;
import com.jd.ad.sdk.model.AdSlot;
import com.jd.ad.sdk.report.Reporter;
import com.jd.ad.sdk.report.UrlTracker;
import com.jd.ad.sdk.slot.AdSlotInfo;
import com.jd.ad.sdk.work.JadPlacementParams;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge2;

/**
 * @Description: 开屏广告
 */
public class SplashAd2 extends BaseAd
        implements NativeAdLoader.NativeAdLoadListener, AdRenderer.AdEventListener, Countdown.OnCountdownListener {
    /**
     * Set only by onAdLoaded and cleared by destroy; stays null until a load succeeds, so the URL
     * getters return null and showAd and showAdView throw before then.
     */
    public volatile AdAreaState ad;


    public SplashAd2(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
    }


    /**
     * Returns null rather than an empty array when no ad is loaded; that null is passed straight
     * to UrlTracker by reportAdLoadAt.
     */
    private String[] getClickUrls() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (this.ad != null) {
            return this.ad.getClickUrls();
        }
        return null;
    }

    private String[] getImageUrls() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (this.ad != null) {
            return this.ad.getImageUrls();
        }
        return null;
    }

    private int getAdType() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return this.adType;
    }

    /**
     * Registers this object as the listener, so when the countdown ends onCountdownFinish runs and
     * may close the ad.
     */
    @Override
    public Countdown createCountdown(float countTime) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Countdown countdown = new Countdown(countTime);
        countdown.setListener(this);
        return countdown;
    }

    /**
     * Close is notified only when a view is given, but the close report is sent either way unless
     * the ad is destroyed.
     */
    @Override
    public void onAdClosed(View adView) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (!this.isDestroyed) {
            if (adView != null) {
                notifyClose();
            }
            reportAdClose();
        }
    }

    /**
     * Moves the ad view into a new container and, if the view already had a parent, puts the
     * container in the view's old place, so on-screen position is kept.
     */
    @Override
    public void showAdView(Context context) {
        try {
            if (this == null) {
                AccessBridge2.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            if (!this.isDestroyed) {
                if (this.ad != null) {
                    this.ad.setAdEventListener(this);
                    View view = this.ad.getAdView(context);
                    if (view != null) {
                        // Detach first: a View can have only one parent, so adding it to the
                        // container while still attached would fail.
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent != null) {
                            parent.removeView(view);
                        }
                        FrameLayout layout = this.ad.createContainer(context);
                        // A null container or a null view gives the same 20039 render failure, and
                        // nothing is rendered.
                        if (layout == null) {
                            notifyRenderFailed(20039, "create ad view failed");
                            return;
                        }
                        layout.addView(view);
                        if (parent != null) {
                            parent.addView(layout);
                        }
                        // The container is stored on the ad before render so rendering can use it.
                        this.ad.setContainer(layout);
                        this.ad.render(context);
                        return;
                    }
                    notifyRenderFailed(20039, "create ad view failed");
                    return;
                }
                // Reached only when ad is null and the object is not destroyed; the catch below
                // rethrows it unchecked.
                throw new Throwable("Ad is null");
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onAdShown() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (!this.isDestroyed) {
            notifyClose();
            reportAdClose();
        }
    }


    /**
     * Sends a load report with status 1 and template index 0, carrying the size type matched for
     * the ad.
     */
    public void reportAdLoad(AdSizeInfo result) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Reporter.report(this.requestId, this.sessionId, this.placementId, AdConstants.Channel.AN,
                AdConstants.AdAreaType.SPLASH, this.adType, this.loadTime, 1, 0, result.getType());
    }

    /**
     * Like reportAdLoad but with the given template index, and it also tracks the ad's click URLs.
     */
    public void reportAdLoadAt(AdSizeInfo result, int index) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Reporter.report(this.requestId, this.sessionId, this.placementId, AdConstants.Channel.AN,
                AdConstants.AdAreaType.SPLASH, this.adType, this.loadTime, 1, index, result.getType());
        UrlTracker.Holder.INSTANCE.track(getClickUrls());
    }

    @Override
    public void onAdLoaded(AdData data, AdSlotInfo slot) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (!this.isDestroyed) {
            this.ad = new AdAreaState(data, slot);
            this.ad.setAdParams(getAdParams());
            getAdInfo().setExtInfo(this.ad.getExtInfo());
            reportAdExpose();
            notifyLoadSuccess();
            onAdReady();
        }
    }

    /**
     * Reads size from the adSlot field, not from the slot passed to loadAd; the float sizes are
     * cast to int, so 1080.7 is reported as 1080.
     */
    public void reportAdSizeLoaded() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Reporter.report(this.requestId, this.sessionId, this.placementId, AdConstants.Channel.AN,
                AdConstants.AdAreaType.SPLASH, this.loadTime, (int) this.adSlot.getWidth(),
                (int) this.adSlot.getHeight(), this.adType, 1);
    }

    public void reportAdExpose() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Reporter.reportSuccess(this.requestId, this.sessionId, this.placementId, AdConstants.Channel.AN,
                AdConstants.AdAreaType.SPLASH, this.loadTime, 1);
    }

    public void reportAdShow() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Reporter.report(this.requestId, this.sessionId, this.placementId, AdConstants.Channel.AN,
                AdConstants.AdAreaType.SPLASH, this.adType, AdConstants.EventType.AD, this.loadTime, 1);
        UrlTracker.Holder.INSTANCE.track(getImageUrls());
    }

    public void reportAdClose() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Reporter.report(this.requestId, this.sessionId, this.placementId, AdConstants.Channel.AN,
                AdConstants.AdAreaType.SPLASH, this.adType, AdConstants.EventType.CLOSE, this.loadTime, 1);
    }

    /**
     * Parameters arrive as height then width but are passed on to Reporter as width then height.
     */
    public void reportSizeError(int height, int width) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Reporter.report(this.sessionId, Reporter.SIZE_ERROR, -700, this.loadTime, this.requestId, this.placementId,
                AdConstants.Channel.AN, AdConstants.AdAreaType.SPLASH, width, height, this.adType);
    }

    @Override
    public AdConstants.AdAreaType getPlacementType() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return AdConstants.AdAreaType.SPLASH;
    }

    @Override
    public void showAd(Context context, ViewGroup container) {
        try {
            if (this == null) {
                AccessBridge2.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            if (container == null) {
                throw new IllegalArgumentException("root view is null");
            } else if (this.ad != null) {
                this.ad.show(context, container);
            } else {
                throw new Throwable("splash showAdImpl error");
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void loadAd(Context context, final AdSlot slot) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        float w = slot.getWidth();
        float h = slot.getHeight();
        if (w <= 0.0F || h <= 0.0F) {
            Logger.e("[load] JadSplash err height or width (" + w + " , " + h + ")");
            onAdError(-700, "Jad wrong height or width");
            return;
        }
        // AdSize.of takes height first; a size it cannot map gives ILLEGAL_SIZE, which fails with
        // -700 and also sends a size error report.
        AdSize sizeGroup = AdSize.of(h, w);
        if (AdSize.ILLEGAL_SIZE == sizeGroup) {
            Logger.e("[load] JadSplash Ad Size is illegal");
            onAdError(-700, "Jad wrong height or width");
            reportSizeError((int) h, (int) w);
            return;
        }
        // Template id and size key are written into the caller's slot before it is handed to the
        // loader.
        slot.setTemplateId(sizeGroup.getTemplateId());
        slot.setSizeKey(sizeGroup.getSizeKey());
        // One load report is sent before the loader is started and the size report after load
        // returns.
        reportAdLoad(SizeMatcher.match(h, w));
        this.adLoader.load(context, slot, this);
        reportAdSizeLoaded();
    }

    @Override
    public void onCountdownFinish() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Reads the field once so the null check and isAutoClose use the same Countdown.
        Countdown countdown = this.countdown;
        if (countdown != null && countdown.isAutoClose()) {
            Logger.e("onCounterFinish then close");
            // Closes only when the countdown was set to close on its own; otherwise a finished
            // countdown does nothing.
            closeAd();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The error is logged even after destroy, but forwarded only while the ad is live.
        Logger.e("[load] JadSplash load error, pid: " + this.placementId + ", code: " + code + ", message: " + message + ",isDestroyed=" + this.isDestroyed);
        if (!this.isDestroyed) {
            onAdError(code, message);
        }
    }

    @Override
    public void onRenderError(int code, String message) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (!this.isDestroyed) {
            notifyRenderFailed(code, message);
        }
    }

    @Override
    public void destroy() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // super.destroy runs first, and ad is then set to null so later getters and show calls
        // find no ad.
        super.destroy();
        Logger.d("[load] JadSplash destroy ");
        this.ad = null;
    }

    @Override
    public void onAdClicked(View view) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (!this.isDestroyed) {
            onAdViewClick(view);
        }
    }


    @Override
    public void onAdExposed(View adView, int exposeType) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        if (!this.isDestroyed) {
            reportAdShow();
            notifyExposure();
        }
    }

    @Override
    public void onAdRendered(View adView, int renderedType, boolean cachedLoad, AdSizeInfo result, int templateIndex) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        if (this.isDestroyed) {
            return;
        }
        if (cachedLoad) {
            reportAdLoadAt(result, templateIndex);
        } else {
            notifyRenderSuccess();
            reportAdLoad(result);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so a checked throwable passes through
        // without a throws clause; the method never returns, and its return type lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
