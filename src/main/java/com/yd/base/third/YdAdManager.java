/*
 * Wraps one ad SDK's seven ad formats behind one manager: rewarded video, interstitial, native,
 * native template, icon, banner and a download interstitial. Each request method builds an SDK
 * object whose anonymous listener forwards SDK callbacks into this class's onAd/onCpa methods,
 * which check the matching app listener (set through a setOn...Listener method) and call it, or
 * drop the event, mostly with an error log. The built SDK objects stay in fields so later calls
 * can show, re-request or destroy them, and destroy() releases all seven. Listeners should be set
 * before requesting, because events that arrive with no listener are lost.
 */
package com.yd.base.third;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.util.DensityUtils;
import com.yd.base.util.log.LogUtil;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.newsdk.api.AdParm;
import com.yd.newsdk.api.IDownInterstitial;
import com.yd.newsdk.api.YDDownInterstitialErrorCode;
import com.yd.newsdk.api.YdAd;
import com.yd.ydsdk.YdBanner;
import com.yd.ydsdk.YdIcon;
import com.yd.ydsdk.YdInterstitial;
import com.yd.ydsdk.YdNative;
import com.yd.ydsdk.YdTemplate;
import com.yd.ydsdk.YdVideo;
import com.yd.ydsdk.listener.IBanner;
import com.yd.ydsdk.listener.IIcon;
import com.yd.ydsdk.listener.IInterstitial;
import com.yd.ydsdk.listener.INative;
import com.yd.ydsdk.listener.ITemplate;
import com.yd.ydsdk.listener.IVideo;

import java.lang.ref.WeakReference;
import java.util.List;

public class YdAdManager {
    /**
     * Package-private and replaced in two places, requestVideo(Context, String) and setVideo; both
     * destroy the previous instance before storing the new one.
     */
    YdVideo ydVideo;
    private YdInterstitial ydInterstitial;
    private YdNative ydNative;
    /**
     * Holds only the template built by the latest requestNativeTemplate call, because each call
     * overwrites it, so destroyNativeTemplate reaches only that one.
     */
    private YdTemplate ydTemplate;//信息流模板
    private YdIcon ydIcon;
    private YdBanner ydBanner;
    /**
     * Set by requestCpa to a fresh SDK manager on each call and released by destroyCpa.
     */
    private YdAd ydAd;

    private OnInterstitialListener onInterstitialListener;
    private OnNativeListener onNativeListener;
    private OnVideoListener onVideoListener;
    private OnIconListener onIconListener;
    private OnBannerListener onBannerListener;
    private OnCpaListener onCpaListener;
    /**
     * Package-private; the template listener calls only its onAdClose and onAdClick, null-checked
     * inline with no log.
     */
    OnNativeTemplateClickListener onNativeTemplateClickListener;
    private OnNativeTemplateListener onNativeTemplateListener;
    /**
     * Records the media key of the last accepted requestVideo(Context, String) call; it is written
     * before the video object is built on the UI thread.
     */
    public String videoMedia;

    /**
     * Receives the download-interstitial events that requestCpa's SDK listener routes through the
     * onCpa methods below.
     */
    public interface OnCpaListener {
        void onPrepared(YdAd.DownInterstitial downInterstitial);

        void onAdClick();

        void onAdShow();

        /**
         * Gets the raw int from the SDK's onDownloadStatus callback unchanged, despite the
         * parameter name.
         */
        void onDownStatus(int position);

        void onError(int code, String message);
    }

    public interface OnVideoListener {
        void onAdClose();

        void onVideoReward();

        void onVideoPrepared();

        void onAdFailed(YdError error);

    }

    public void setOnCpaListener(OnCpaListener onCpaListener) {

        this.onCpaListener = onCpaListener;
    }

    /**
     * Passes the ready DownInterstitial straight to the app; with no listener it is logged and
     * dropped.
     */
    public void onCpaPrepared(YdAd.DownInterstitial downInterstitial) {

        if (onCpaListener == null) {
            LogUtil.printE("onAdCpaPrepared: icon error callback is null");
            return;
        }

        onCpaListener.onPrepared(downInterstitial);
    }

    public void onCpaAdClick() {

        if (onCpaListener == null) {
            LogUtil.printE("onAdCpaAdClick: icon error callback is null or data is null");
            return;
        }

        onCpaListener.onAdClick();
    }

    public void onCpaAdShow() {

        if (onCpaListener == null) {
            LogUtil.printE("onAdBannerFailed: icon error callback is null or data is null");
            return;
        }

        onCpaListener.onAdShow();
    }

    public void onCpaDownStatus(int position) {

        if (onCpaListener == null) {
            LogUtil.printE("onAdDownStatus: icon error callback is null or data is null");
            return;
        }

        onCpaListener.onDownStatus(position);
    }

    /**
     * The code arrives already unwrapped from YDDownInterstitialErrorCode through getCode(), so
     * the app sees only the int and the message.
     */
    public void onCpaError(int errorCode, String message) {

        if (onCpaListener == null) {
            LogUtil.printE("onAdCpaFailed: icon error callback is null or data is null");
            return;
        }

        onCpaListener.onError(errorCode, message);
    }

    /**
     * Returns null when the context is null or the media key is null or empty, since
     * TextUtils.isEmpty covers both. Otherwise each call creates a new SDK manager and overwrites
     * ydAd.
     */
    public YdAd requestCpa(Context context, String media, YdAd.DownInterstitialCloseClickListener downInterstitialCloseClickListener) {

        if (context == null || TextUtils.isEmpty(media)) {
            LogUtil.printE("requestBanner: context is null or media is null");
            return null;
        }

        // The package name is written out in full because this class shares the simple name
        // YdAdManager.
        ydAd = new com.yd.newsdk.api.Manager.YdAdManager();

        AdParm adParm = new AdParm()
                .setDelayTime(15)
                .setContext(context)
                .setMediaId(media);

        // The ready, error, click, show and download events are mapped onto the onCpa methods,
        // while the close-click listener goes to the SDK as given and never passes through this
        // manager.
        ydAd.loadDownInterstitialAdAd(adParm, new IDownInterstitial() {

            @Override
            public void onReady(YdAd.DownInterstitial downInterstitial) {
                onCpaPrepared(downInterstitial);
            }

            @Override
            public void onError(YDDownInterstitialErrorCode ydDownInterstitialErrorCode, String message) {

                onCpaError(ydDownInterstitialErrorCode.getCode(), message);
            }

            @Override
            public void onClick() {
                onCpaAdClick();
            }

            @Override
            public void onShow() {
                onCpaAdShow();
            }

            @Override
            public void onDownloadStatus(int status) {
                onCpaDownStatus(status);
            }
        }, downInterstitialCloseClickListener);

        return ydAd;
    }

    /**
     * Package-private: in this class only the IVideo built in requestVideo(Context, String) calls
     * these video callbacks.
     */
    final void onAdVideoClose() {
        if (onVideoListener == null) {
            LogUtil.printE("onAdVideoClose: callback is null.");
            return;
        }

        onVideoListener.onAdClose();
    }

    final void onAdVideoPrepared() {
        if (onVideoListener == null) {
            LogUtil.printE("onVideoPrepared: callback is null.");
            return;
        }

        onVideoListener.onVideoPrepared();
    }

    final void onAdVideoReward() {
        if (onVideoListener == null) {
            LogUtil.printE("onAdVideoReward: callback is null.");
            return;
        }

        onVideoListener.onVideoReward();
    }

    /**
     * A null error is dropped as well as a missing listener, so the app never gets
     * onAdFailed(null).
     */
    final void onAdVideoFailed(YdError ydError) {
        if (onVideoListener == null || ydError == null) {
            LogUtil.printE("onAdVideoFailed: video error callback is null or data is null");
            return;
        }

        onVideoListener.onAdFailed(ydError);
    }

    /**
     * Registering this listener also matters beyond callbacks: interstitialKeyDown and
     * isInterstitialReady both return false while it is null.
     */
    public interface OnInterstitialListener {
        void onAdClose();

        void onAdReady();

        void onAdFailed(YdError ydError);
    }

    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }

    public void onAdBannerClose() {
        if (onBannerListener == null) {
            LogUtil.printE("onAdBannerReceived: icon error callback is null");
            return;
        }

        onBannerListener.onClose();
    }

    public void onAdBannerReceived(View view) {
        if (onBannerListener == null || view == null) {
            LogUtil.printE("onAdBannerReceived: icon error callback is null or data is null");
            return;
        }

        onBannerListener.onReceived(view);
    }

    public void onAdBannerFailed(YdError failed) {
        if (onBannerListener == null || failed == null) {
            LogUtil.printE("onAdBannerFailed: icon error callback is null or data is null");
            return;
        }

        onBannerListener.onAdFailed(failed);
    }

    /**
     * Returns null on a null context or an empty media key. A width of zero or less falls back to
     * the stored screen width in pixels, so requestBanner(ctx, key, 0, 150) asks for a banner as
     * wide as the screen, while height is passed through unchanged.
     */
    public YdBanner requestBanner(Context context, String media, int width, int height) {

        if (context == null || TextUtils.isEmpty(media)) {
            LogUtil.printE("requestBanner: context is null or media is null");
            return null;
        }

        ydBanner = new YdBanner
                .Builder(context)
                .setKey(media)
                .setUserId(HDBaseDataStorage.getInstance().getVirtualUserId())
                .setChannelId(HDBaseDataStorage.getInstance().getChannel())
                .setWidth(width > 0 ? width : HDBaseDataStorage.getInstance().getWidthPixel())
                .setHeight(height)
                .setBannerListener(new IBanner() {

                    @Override
                    public void onClose() {
                        onAdBannerClose();
                    }

                    @Override
                    public void onBannerReceived(View banner) {
                        onAdBannerReceived(banner);
                    }

                    @Override
                    public void onAdFailed(YdError failed) {
                        onAdBannerFailed(failed);
                    }
                }).build();

        // The request starts right after build; the banner view reaches the app later through
        // onAdBannerReceived.
        ydBanner.requestBanner();

        return ydBanner;
    }

    public void setOnIconListener(OnIconListener onIconListener) {
        this.onIconListener = onIconListener;
    }

    public void onAdIconDisplay(View icon) {
        if (onIconListener == null || icon == null) {
            LogUtil.printE("onAdIconDisplay: icon error callback is null or data is null");
            return;
        }

        onIconListener.onAdDisplay(icon);
    }

    public void onAdIconFailed(YdError ydError) {
        if (onIconListener == null || ydError == null) {
            LogUtil.printE("onAdIconFailed: icon error callback is null or data is null");
            return;
        }

        onIconListener.onAdFailed(ydError);
    }

    /**
     * Unlike requestBanner, width and height go to the SDK as given with no fallback, and each
     * call overwrites ydIcon.
     */
    public YdIcon requestIcon(Context context, String media, int width, int height) {

        if (context == null || TextUtils.isEmpty(media)) {
            LogUtil.printE("requestNative: context is null or media is null");
            return null;
        }

        ydIcon = new YdIcon.Builder(context)
                .setKey(media)
                .setUserId(HDBaseDataStorage.getInstance().getVirtualUserId())
                .setChannelId(HDBaseDataStorage.getInstance().getChannel())
                .setWidth(width)
                .setHeight(height)
                .setIconListener(new IIcon() {

                    @Override
                    public void onAdDisplay(View iconView) {
                        onAdIconDisplay(iconView);
                    }

                    @Override
                    public void onAdFailed(YdError failed) {
                        onAdIconFailed(failed);
                    }
                }).build();

        ydIcon.requestIcon();

        return ydIcon;
    }

    public void setOnNativeTemplateListener(OnNativeTemplateListener onNativeTemplateListener) {
        this.onNativeTemplateListener = onNativeTemplateListener;
    }

    public void setOnNativeTemplateClickListener(OnNativeTemplateClickListener onNativeTemplateClickListener) {
        this.onNativeTemplateClickListener = onNativeTemplateClickListener;
    }

    /**
     * A null view list is dropped, so onAdDisplay is only called with a list.
     */
    final void onAdNativeTemplateReceived(List<View> viewList) {

        if (onNativeTemplateListener == null || viewList == null) {
            LogUtil.printE("onAdNativeTemplateReceived: native error callback is null or data is null");
            return;
        }

        onNativeTemplateListener.onAdDisplay(viewList);
    }

    final void onAdNativeTemplateFailed(YdError failed) {

        if (onNativeTemplateListener == null || failed == null) {
            LogUtil.printE("onAdNativeTemplateFailed: native error callback is null or data is null");
            return;
        }

        onNativeTemplateListener.onAdFailed(failed);
    }

    /**
     * Parent's context must be a FragmentActivity, or the cast throws ClassCastException. The call
     * is always for one ad with height 0 and layout type 2.
     */
    public void requestNativeTemplate(ViewGroup parent, String media) {


        // The weak reference is read later in this same call while parent still holds the context,
        // so get() returns it here.
        WeakReference<Context> wContext = new WeakReference<Context>((FragmentActivity) parent.getContext());


        int width = 0;

        // If getWidthPixel throws, width stays 0; if px2dip throws, width keeps the raw pixel
        // value. Either exception is swallowed.
        try {
            width = HDBaseDataStorage.getInstance().getWidthPixel();
            width = DensityUtils.px2dip(width);
        } catch (Exception ignored) {

        }

        // A non-positive width becomes 330 before the request. Both branches end in the same call,
        // differing only in that width.
        if (width <= 0) {

            width = 330;
            requestNativeTemplate(wContext.get(), media, 1, width, 0, 2);
            return;
        }

        requestNativeTemplate(wContext.get(), media, 1, width, 0, 2);
    }

    /**
     * The margin is subtracted in pixels before the dp conversion, so a 1080 px screen with
     * margin4Widht 60 requests the dp value of 1020 px. Parent must have a FragmentActivity
     * context.
     */
    public void requestNativeTemplate(ViewGroup parent, String media, int margin4Widht, float nTemHeightInDp) {


        WeakReference<Context> wContext = new WeakReference<Context>((FragmentActivity) parent.getContext());

        int width = 0;
        try {

            // Old ad views are cleared from parent before the new request. Because this is inside
            // the try, a failure here skips the width calculation, and width then falls back to
            // 330.
            parent.removeAllViews();

            width = HDBaseDataStorage.getInstance().getWidthPixel() - margin4Widht;

            width = DensityUtils.px2dip(width);

        } catch (Exception ignored) {

        } finally {
            // Runs whether or not the try threw, so any non-positive result, including the
            // untouched 0, becomes 330.
            if (width <= 0) {
                width = 330;
            }
        }

        int layoutType;

        // Exact float comparison: 3 maps to layout 0, 1.32f to 1 and 1.78f to 2, and anything
        // else, such as 1.5f or a computed 1.3200001f, maps to 404. Callers must pass these exact
        // literals.
        if (nTemHeightInDp == 3) {
            layoutType = 0;
        } else if (nTemHeightInDp == 1.32f) {
            layoutType = 1;
        } else if (nTemHeightInDp == 1.78f) {
            layoutType = 2;
        } else {
            layoutType = 404;
        }

        requestNativeTemplate(wContext.get(), media, 1, width, 0, layoutType);
    }

    /**
     * Returns null on a null context or an empty media key. Otherwise it builds the template with
     * channel and virtual user ids from HDBaseDataStorage, stores it in ydTemplate and starts the
     * request at once.
     */
    public YdTemplate requestNativeTemplate(Context context, String media, int adCount, int width, int height, int layoutType) {

        if (context == null || TextUtils.isEmpty(media)) {
            LogUtil.printE("requestNativeTemplate: context is null or media is null");
            return null;
        }

        ydTemplate = new YdTemplate
                .Builder(context)
                .setChannelId(HDBaseDataStorage.getInstance().getChannel())
                .setUserId(HDBaseDataStorage.getInstance().getVirtualUserId())
                .setKey(media)
                .setAdCount(adCount)
                .setWidth(width)
                .setLayoutType(layoutType)
                .setHeight(height)
                .setTemplateListener(new ITemplate() {

                    @Override
                    public void onAdDisplay(List<View> adList) {
                        onAdNativeTemplateReceived(adList);
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        onAdNativeTemplateFailed(ydError);
                    }

                    // Close and click events bypass OnNativeTemplateListener and go only to the
                    // click listener, when one is set.
                    @Override
                    public void onAdClose(View view) {
                        if (onNativeTemplateClickListener != null) {
                            onNativeTemplateClickListener.onAdClose(view);
                        }
                    }

                    @Override
                    public void onAdClick(int position, String resource) {
                        if (onNativeTemplateClickListener != null) {
                            onNativeTemplateClickListener.onAdClick(position, resource);
                        }
                    }
                }).build();

        ydTemplate.requestAD();

        return ydTemplate;
    }

    public void setOnNativeListener(OnNativeListener onNativeListener) {
        this.onNativeListener = onNativeListener;
    }

    final void onAdNativeDisplay(List<YdNativePojo> ydNativeData) {

        if (onNativeListener == null || ydNativeData == null) {
            LogUtil.printE("onAdNativeDisplay: native error callback is null or data is null");
            return;
        }

        onNativeListener.onAdDisplay(ydNativeData);
    }

    final void onAdNativeFailed(YdError failed) {

        if (onNativeListener == null || failed == null) {
            LogUtil.printE("onAdNativeFailed: native error callback is null or data is null");
            return;
        }

        onNativeListener.onAdFailed(failed);
    }

    /**
     * Re-requests the native object built by requestNative(Context, String); before that call it
     * only logs and returns null.
     */
    public YdNative requestNative() {

        if (ydNative != null) {

            ydNative.requestNative();

        } else {
            LogUtil.printE("requestNative: ydNative null " + (ydNative == null) + " or is ready");
        }

        return ydNative;
    }

    /**
     * Unlike the other formats, no user or channel id is set, and the ad count is fixed at 1. Each
     * call overwrites ydNative.
     */
    public YdNative requestNative(Context context, String media) {

        if (context == null || TextUtils.isEmpty(media)) {
            LogUtil.printE("requestNative: context is null or media is null");
            return null;
        }

        ydNative = new YdNative
                .Builder(context)
                .setKey(media)
                .setAdCount(1)
                .setNativeListener(new INative() {

                    @Override
                    public void onAdDisplay(List<YdNativePojo> ydNativeData) {
                        onAdNativeDisplay(ydNativeData);
                    }

                    @Override
                    public void onAdFailed(YdError failed) {
                        onAdNativeFailed(failed);
                    }
                }).build();

        ydNative.requestNative();

        return ydNative;
    }

    /**
     * 是否展示
     */

    public boolean isVideoReady() {

        // False when no video has been built yet, otherwise whatever the SDK reports.
        if (ydVideo == null) {
            return false;
        }

        return ydVideo.isReady();
    }

    /**
     * 展示
     */

    public void showVideo() {

        // Showing needs both a built video and a ready one; otherwise it only logs.
        if (ydVideo == null || !ydVideo.isReady()) {
            LogUtil.printE("showVideo: ydVideo null " + (ydVideo == null) + " or no ready");
            return;
        }

        ydVideo.show();
    }

    /**
     * 请求
     */
    public void requestVideo() {

        // Locks on this manager, as the other requestVideo overload does, so the check and the
        // request are not interleaved with that method's setup.
        synchronized (YdAdManager.this) {

            // Skips when there is nothing to re-request, or when an ad is already loaded, so a
            // ready video is not fetched again.
            if (ydVideo == null || ydVideo.isReady()) {
                LogUtil.printE("requestVideo: ydVideo null " + (ydVideo == null) + " or is ready");
                return;
            }

            ydVideo.requestRewardVideo();

        }
    }

    /**
     * 请求
     */
    public void requestVideo(Context context, String media) {
        // Context must be a FragmentActivity, because of the cast below. The lock covers only the
        // checks and the post: the building runnable runs on the UI thread, outside the
        // synchronized block unless this call is already on that thread.
        synchronized (YdAdManager.this) {

            if (context == null || TextUtils.isEmpty(media)) {
                LogUtil.printE("requestVideo: context is null or media is null");
                return;
            }

            videoMedia = media;

            ((FragmentActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread. Every call destroys the held YdVideo, builds a fresh
                    // one, stores it in ydVideo and requests it at once.
                    if (ydVideo != null) ydVideo.destroy();
                    ydVideo = new YdVideo
                            .Builder(context)
                            .setChannelId(HDBaseDataStorage.getInstance().getChannel())
                            .setUserId(HDBaseDataStorage.getInstance().getVirtualUserId())
                            .setKey(media)
                            .setVideoListener(new IVideo() {
                                @Override
                                public void onVideoPrepared() {
                                    onAdVideoPrepared();
                                }

                                @Override
                                public void onAdClose() {
                                    onAdVideoClose();
                                }

                                @Override
                                public void onVideoReward() {
                                    onAdVideoReward();
                                }

                                @Override
                                public void onAdFailed(YdError error) {
                                    onAdVideoFailed(error);
                                }
                            }).build();

                    // Loading starts right away; readiness is reported later through
                    // onAdVideoPrepared.
                    ydVideo.requestRewardVideo();
                }
            });
        }
    }

    public void setOnInterstitialListener(OnInterstitialListener onInterstitialListener) {
        this.onInterstitialListener = onInterstitialListener;
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    final void onAdInterstitialClose() {
        if (onInterstitialListener == null) {
            LogUtil.printE("onAdInterstitialClose: callback is null.");
            return;
        }

        onInterstitialListener.onAdClose();
    }

    final void onAdInterstitialFailed(YdError ydError) {
        if (onInterstitialListener == null || ydError == null) {
            LogUtil.printE("onAdInterstitialFailed: interstitial error callback is null or data is null");
            return;
        }

        onInterstitialListener.onAdFailed(ydError);
    }

    /**
     * Unlike the other callbacks, a missing listener here is dropped silently, with no log.
     */
    final void onAdInterstitialReady() {
        if (onInterstitialListener == null) {
            return;
        }

        onInterstitialListener.onAdReady();
    }

    public interface OnNativeListener {
        void onAdDisplay(List<YdNativePojo> ydNativeData);

        void onAdFailed(YdError failed);
    }

    public interface OnNativeTemplateListener {
        void onAdDisplay(List<View> adList);

        void onAdFailed(YdError ydError);
    }

    /**
     * Of its four methods, this manager calls only onAdClose and onAdClick.
     */
    public interface OnNativeTemplateClickListener {
        void onAdDisplay(List<View> adList);

        void onAdFailed(YdError ydError);

        void onAdClose(View view);

        void onAdClick(int position, String resource);
    }

    /**
     * This manager forwards only display and failure events to it; onAdClick is not called from
     * this class.
     */
    public interface OnIconListener {

        void onAdDisplay(View iconView);

        void onAdFailed(YdError ydError);

        void onAdClick(String resource);
    }

    public interface OnBannerListener {

        void onClose();

        void onReceived(View banner);

        void onAdFailed(YdError ydError);
    }

    /**
     * Returns false when no interstitial listener is registered or no interstitial exists;
     * otherwise the SDK decides whether the key event is consumed.
     */
    public boolean interstitialKeyDown(int keyCode, KeyEvent event) {

        if (onInterstitialListener == null || ydInterstitial == null) {
            return false;
        }

        return ydInterstitial.keyDown(keyCode, event);
    }

    /**
     * Returns false without a registered listener even when an interstitial object exists.
     */
    public boolean isInterstitialReady() {

        if (onInterstitialListener == null || ydInterstitial == null) {
            return false;
        }

        return ydInterstitial.isReady();
    }

    public void showInterstitial() {

        if (ydInterstitial == null || !ydInterstitial.isReady()) {
            LogUtil.printE("showInterstitial: ydInterstitial null " + (ydInterstitial == null) + " or no ready");
            return;
        }

        ydInterstitial.show();
    }

    /**
     * Re-requests only an interstitial that exists and is not ready yet; a ready one is kept for
     * showInterstitial.
     */
    public void requestInterstitial() {

        if (ydInterstitial == null || ydInterstitial.isReady()) {
            LogUtil.printE("requestInterstitial: ydInterstitial null " + (ydInterstitial == null) + " or is ready");
            return;
        }

        ydInterstitial.requestInterstitial();
    }

    /**
     * 请求
     */
    public void requestInterstitial(Activity context, int width, int height, String media) {

        if (ydInterstitial != null && ydInterstitial.isReady()) {
            return;
        }
        if (context == null || TextUtils.isEmpty(media)) {
            LogUtil.printE("requestInterstitial: context null " + (context == null) + "mediaId is null");
            return;
        }

        ydInterstitial = new YdInterstitial
                .Builder(context)
                .setKey(media)
                .setWidth(width)
                .setHeight(height)
                .setInterstitialListener(new IInterstitial() {

                    @Override
                    public void onInterstitialReady() {
                        onAdInterstitialReady();
                    }

                    @Override
                    public void onAdClose() {
                        onAdInterstitialClose();
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        onAdInterstitialFailed(error);
                    }

                }).build();

        // The request goes through the no-argument overload, so it passes the same null and
        // readiness check.
        requestInterstitial();
    }

    public YdNative getNative() {
        return ydNative;
    }

    public YdVideo getVideo() {
        return ydVideo;
    }

    /**
     * Destroys the current video before storing the new one; passing null leaves no video held.
     */
    public void setVideo(YdVideo video) {
        if (ydVideo != null) {
            ydVideo.destroy();
        }

        ydVideo = video;
    }

    public YdInterstitial getInterstitial() {
        return ydInterstitial;
    }

    /**
     * Each destroy method releases the SDK object but keeps the field reference, so getters still
     * return the destroyed instance.
     */
    public void destroyNative() {
        if (ydNative != null) {
            ydNative.destroy();
        }
    }

    public void destroyNativeTemplate() {
        if (ydTemplate != null) {
            ydTemplate.destroy();
        }
    }

    public void destroyVideo() {
        if (ydVideo != null) {
            ydVideo.destroy();
        }
    }

    public void destroyInterstitial() {
        if (ydInterstitial != null) {
            ydInterstitial.destroy();
        }
    }

    public void destroyIcon() {
        if (ydIcon != null) {
            ydIcon.destroy();
        }
    }

    public void destroyBanner() {
        if (ydBanner != null) {
            ydBanner.destroy();
        }
    }

    public void destroyCpa() {
        if (ydAd != null) {
            ydAd.destroy();
        }
    }

    /**
     * Releases every format in turn; each step is skipped when that format was never requested.
     * Listeners are not cleared.
     */
    public void destroy() {
        destroyVideo();
        destroyBanner();
        destroyNative();
        destroyNativeTemplate();
        destroyInterstitial();
        destroyIcon();
        destroyCpa();
    }
}
