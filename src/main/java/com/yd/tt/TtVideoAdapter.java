/*
 * Adapts the ad SDK's reward video to the base video-adapter contract. The static load call
 * registers this class under "头条_5" when TTRewardVideoAd can be loaded. handle reports a request,
 * initialises the SDK manager, builds either an express slot sized to the screen in dp or a plain
 * slot, and loads one reward video. The base class's isTimeout flag guards most callbacks, so once
 * the base adapter has fallen back, late SDK events reach no listener. The loaded ad stays in
 * mttRewardVideoAd until showRewardVideo plays it once and clears it.
 */
package com.yd.tt;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewVideoAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

/**
 * 穿山甲激励式视频流类
 *
 */
public class TtVideoAdapter extends AdViewVideoAdapter {
    /**
     * Set by onRewardVideoAdLoad, even after a timeout, and cleared by showRewardVideo or destroy.
     */
    TTRewardVideoAd mttRewardVideoAd;

    /**
     * Set on the first active download progress and cleared on idle.
     */
    boolean mHasShowDownloadActive = false;

    public TtVideoAdapter() {
    }

    /**
     * The catch logs the failure message, so a missing SDK shows up in the log instead of passing
     * silently.
     */
    public static void load(AdViewAdRegistry registry) {
        LogcatUtil.d("YdSDK-TT-Video", "load");
        try {
            Class<?> clazz = Class.forName("com.bytedance.sdk.openadsdk.TTRewardVideoAd");
            if (clazz != null) {
                registry.registerClass("头条_" + networkType(), TtVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            LogcatUtil.d("YdSDK-TT-Video", "注册失败：" + e.getMessage());
        }
    }

    private static int networkType() {
        // Forms the registry key suffix, giving the key "头条_5".
        return 5;
    }

    /**
     * The code is reported as "202" followed by the SDK code; if the base class has already timed
     * out, the error is only logged, otherwise onFailed starts the base class's fallback.
     */
    @Override
    protected void disposeError(YdError error) {
        LogcatUtil.e("YdSDK-TT-Video", "disposeError: " + new YdError(error.getCode(), error.getMsg()));
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + error.getCode(), error.getMsg());
        if (isTimeout) {
            LogcatUtil.d("YdSDK-TT-Video", "disposeError 报错，已超时");
        } else {
            LogcatUtil.d("YdSDK-TT-Video", "disposeError 报错，未超时，走打底");
            onFailed();
        }
    }

    @Override
    public void handle() {
        // If the config is not ready, nothing is reported and no failure callback runs.
        if (isConfigDataReady()) {
            // One request is reported here, while the slot itself asks for adCount ads.
            ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);

            TTAdManagerHolder managerHolder = TTAdManagerHolder.newInstance();
            boolean initSuc = managerHolder.init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId);
            if (!initSuc) {
                disposeError(new YdError("TT Spread not init."));
                return;
            }
            TTAdManager ttAdManager = TTAdManagerHolder.get();
            // A null manager goes through disposeError here, so it is reported and can trigger the
            // fallback.
            if (ttAdManager == null) {
                disposeError(new YdError("tt_ad is not initialize"));
                return;
            }
            //创建TTAdNative对象
            TTAdNative mTTAdNative;
            mTTAdNative = ttAdManager.createAdNative(activityRef.get());
            AdSlot adSlot;
            // Screen width and height are converted from pixels to dp for the express size; both
            // branches request orientation 1.
            if (isExpress) {
                int widthDp = DeviceUtil.px2dip(DeviceUtil.getMobileWidth());
                int heightDp = DeviceUtil.px2dip(DeviceUtil.getMobileHeight());
                LogcatUtil.d("YdSDK-TT-Video", "widthDp: " + widthDp + ", heightDp: " + heightDp);

                adSlot = new AdSlot.Builder()
                        .setCodeId(adPlace.adPlaceId)
                        .setSupportDeepLink(true)
                        .setAdCount(adCount)
                        .setExpressViewAcceptedSize(widthDp, heightDp)
                        .setOrientation(1)//竖屏
                        .build();
            } else {
                adSlot = new AdSlot.Builder()
                        .setCodeId(adPlace.adPlaceId)
                        .setSupportDeepLink(true)
                        .setAdCount(adCount)
                        .setOrientation(1)
                        .build();
            }
            //调用loadRewardVideoAd方法拉取广告
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    disposeError(new YdError(code, message));
                }

                @Override//加载成功广告素材已缓存
                public void onRewardVideoCached() {
                    LogcatUtil.d("YdSDK-TT-Video", "onRewardVideoCached");
                    // After a timeout the cached ad is neither marked as a success nor reported as
                    // displayed.
                    if (isTimeout) return;//已经打底了，不用处理
                    onYdAdSuccess();
                    ReportHelper.getInstance().reportDisplay(key, uuid, ration);
                    if (listener == null) return;
                }

                @Override//加载成功
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    LogcatUtil.d("YdSDK-TT-Video", "onRewardVideoAdLoad");

                    // The ad is stored before the timeout check, so a late ad is kept in
                    // mttRewardVideoAd without the listeners below being attached.
                    mttRewardVideoAd = ad;//有可能这个ad已经超时了
                    if (isTimeout) return;//已经打底了，不用处理
                    // Every forwarding callback checks isTimeout first and then checks for a null
                    // listener.
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            LogcatUtil.d("YdSDK-TT-Video", "onAdShow");
                            if (isTimeout) return;//已经打底了，不用处理
                            ReportHelper.getInstance().reportSuccessDisplay(key, uuid, ration);
                            if (listener == null) return;
                            listener.onAdShow();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            LogcatUtil.d("YdSDK-TT-Video", "onAdVideoBarClick");
                            if (isTimeout) return;//已经打底了，不用处理
                            if (listener == null) return;
                            listener.onAdClick("");
                        }

                        @Override
                        public void onAdClose() {
                            LogcatUtil.d("YdSDK-TT-Video", "onAdClose");
                            if (isTimeout) return;//已经打底了，不用处理
                            if (listener == null) return;
                            listener.onAdClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            LogcatUtil.d("YdSDK-TT-Video", "onVideoComplete");
                            if (isTimeout) return;//已经打底了，不用处理
                            if (listener == null) return;
                            listener.onVideoCompleted();
                        }

                        @Override
                        public void onVideoError() {
                            // Video errors and skips are only logged and are not guarded by
                            // isTimeout.
                            LogcatUtil.d("YdSDK-TT-Video", "onVideoError");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            LogcatUtil.d("YdSDK-TT-Video", "onRewardVerify");

                            if (isTimeout) return;//已经打底了，不用处理
                            if (listener == null) return;
                            listener.onVideoReward();
                        }

                        @Override
                        public void onSkippedVideo() {
                            LogcatUtil.d("YdSDK-TT-Video", "onSkippedVideo");
                        }
                    });
                    // This download listener only keeps mHasShowDownloadActive up to date.
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            });
            // Logged as soon as the asynchronous request is issued, before any result arrives.
            LogcatUtil.d("YdSDK-TT-Video", "load");
        }
    }

    @Override
    public void showRewardVideo() {
        // The base class runs first; the ad is then played once and cleared, so a second call does
        // nothing until another load stores a new ad.
        super.showRewardVideo();
        LogcatUtil.d("YdSDK-TT-Video", "showRewardVideo");
        if (mttRewardVideoAd != null) {
            //该方法直接展示广告
            mttRewardVideoAd.showRewardVideoAd(activityRef.get());
            isVideoReady = false;
            mttRewardVideoAd = null;
        }
    }

    @Override
    public void destroy() {
        // Only the reference is dropped; no SDK resources are released here.
        mttRewardVideoAd = null;
    }
}
