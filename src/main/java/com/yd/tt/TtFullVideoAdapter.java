/*
 * Loads one full-screen video ad through the openadsdk library and plays it on demand for the base
 * video adapter. The static load registers the class. handle initialises the shared manager holder
 * and requests the ad, and the load callback stores it in mTtFullVideoAd and marks it ready.
 * showRewardVideo later plays the stored ad once and clears it, so each load gives at most one
 * showing. Playback events are forwarded to base-class callbacks, and every failure goes through
 * disposeError.
 */
package com.yd.tt;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewVideoAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.Fa1ca40ef;

public class TtFullVideoAdapter extends AdViewVideoAdapter {
    private static final String TAG = "TtFullVideoAdapter";
    /**
     * Holds the ad from its load callback until showRewardVideo shows it or destroy clears it.
     */
    TTFullScreenVideoAd mTtFullVideoAd;
    /**
     * Set by the first download-active callback and cleared by onIdle.
     */
    boolean mHasShowDownloadActive = false;

    public TtFullVideoAdapter() {
        if (this == null) {
            Fa1ca40ef.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
    }

    public static void load(AdViewAdRegistry registry) {
        if (0 != 0) {
            Fa1ca40ef.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.d("YdSDK-TT-FullVideo", "load");
        try {
            // Class.forName throws when the full-screen ad class is missing, which skips
            // registration and prints the stack trace; otherwise the key is "头条_13".
            Class.forName("com.bytedance.sdk.openadsdk.TTFullScreenVideoAd");
            registry.registerClass("头条_" + networkType()
                    , TtFullVideoAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void disposeError(YdError ydError) {
        if (this == null) {
            Fa1ca40ef.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.e("full-video-error-tt == " + new YdError(ydError.getCode(), ydError.getMsg()));
        // The code is prefixed with the string "202", so code 110 becomes "202110", and onFailed
        // follows.
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + ydError.getCode(), ydError.getMsg());
        onFailed();
    }

    @Override
    public void handle() {
        if (this == null) {
            Fa1ca40ef.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (!isConfigDataReady()) return;

        // The request is reported with a fixed count of 1, while the AdSlot below asks for adCount
        // ads.
        ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);

        // Initialisation uses the application context and adPlace.appId and must succeed before
        // the manager is fetched.
        if (!TTAdManagerHolder.newInstance().init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId)) {
            disposeError(new YdError("TT Spread not init."));
            return;
        }

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if (ttAdManager == null) {
            disposeError(new YdError("tt_ad is not initialize"));
            return;
        }

        TTAdNative ttAdNative = ttAdManager.createAdNative(activityRef.get());
        // Requests a slot with orientation 1 and a 1080 by 1920 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlace.adPlaceId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                disposeError(new YdError(code, message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A null ad becomes error 110.
                if (ttFullScreenVideoAd == null) {
                    disposeError(new YdError(110, "ad is null"));
                    return;
                }

                // Display is reported as soon as the ad loads, before it is shown.
                ReportHelper.getInstance().reportDisplay(key, uuid, ration);

                // isVideoReady is set before setIntervalTime and onPrepared run, and the listeners
                // are attached only after onPrepared returns.
                mTtFullVideoAd = ttFullScreenVideoAd;
                isVideoReady = true;
                setIntervalTime();
                onPrepared();
                // Each SDK playback event maps one-to-one onto a base-class callback.
                mTtFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        onDisplay();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        onClick();
                    }

                    @Override
                    public void onAdClose() {
                        onClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        onCompletion();
                    }

                    @Override
                    public void onSkippedVideo() {
                        //播放视频时点击跳过
                        onSkipVideo();
                    }
                });
                // Only the download-active flag is tracked; the other download callbacks do
                // nothing.
                mTtFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Repeated active callbacks leave the flag unchanged after the first.
                        if (mHasShowDownloadActive) {
                            return;
                        }
                        mHasShowDownloadActive = true;
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                // onPrepared runs here and again in the load callback, so the base adapter can
                // receive it twice for one ad.
                isVideoReady = true;
                onPrepared();
            }
        });
    }

    @Override
    public void showRewardVideo() {
        if (this == null) {
            Fa1ca40ef.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The base implementation runs first, and the SDK ad is shown only if one is still held.
        super.showRewardVideo();
        if (mTtFullVideoAd != null) {
            mTtFullVideoAd.showFullScreenVideoAd(activityRef.get());
            // Clearing readiness and the reference means a second call shows nothing until another
            // load completes.
            isVideoReady = false;
            mTtFullVideoAd = null;
        }
    }

    @Override
    public void destroy() {
        if (this == null) {
            Fa1ca40ef.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Dropping the held ad makes a later showRewardVideo skip the SDK call.
        mTtFullVideoAd = null;
    }

    /**
     * Fixed value appended to the registry key.
     */
    private static int networkType() {
        if (0 != 0) {
            Fa1ca40ef.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return 13;
    }
}
