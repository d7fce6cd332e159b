/*
 * Plugs the com.kwad.sdk rewarded-video ad into the shared video adapter base. The static load
 * method registers the class only when the SDK is on the classpath. handle() starts SDK setup and
 * an asynchronous load, and keeps the first returned ad in mRewardVideoAd for showRewardVideo() to
 * play. Load failures and play failures both end in disposeError, which reports the error and asks
 * for fallback only while the isTimeout flag is still false. Playback events reach the shared
 * listener through an interaction listener that is attached just before the ad is shown.
 */
package com.yd.ks;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewVideoAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.ks.config.KSAdManagerHolder;

import java.util.List;

public class KSVideoAdapter extends AdViewVideoAdapter {
    /**
     * Set only by a successful load callback and cleared at the start of each handle() call, so
     * showRewardVideo never plays an ad left over from an earlier request.
     */
    private KsRewardVideoAd mRewardVideoAd;

    public static void load(AdViewAdRegistry registry) {
        try {
            // The lookup fails when the SDK classes are absent, so the adapter is never registered
            // against types that cannot load.
            Class.forName("com.kwad.sdk.api.KsRewardVideoAd");
            // The registry key is the prefix plus networkType(), giving "快手_5".
            registry.registerClass("快手_"+networkType(), KSVideoAdapter.class);
        }catch (ClassNotFoundException e){
            LogcatUtil.d("YdSDK-KS-Video", "注册失败："+e.getMessage());
        }
    }

    @Override
    protected void disposeError(YdError error) {
        LogcatUtil.e("YdSDK-KS-Video", "disposeError: "+new YdError(error.getCode(), error.getMsg()));
        // The code is joined as text, so an SDK code of 40003 is reported as "21140003".
        ReportHelper.getInstance().reportError(key, uuid, ration, "211"+error.getCode(), error.getMsg());
        // After the timeout has fired, onFailed is skipped, so a late error cannot start a second
        // fallback.
        if (isTimeout) {
            LogcatUtil.d("YdSDK-KS-Video", "disposeError 报错，已超时");
        } else {
            LogcatUtil.d("YdSDK-KS-Video", "disposeError 报错，未超时，走打底");
            onFailed();
        }
    }

    @Override
    public void handle() {
        if (isConfigDataReady()) {
            Activity activity = activityRef.get();
            Context context = null;
            if (activity != null) {
                context = activity.getApplicationContext();
            }
            // A cleared activity reference ends the request through disposeError before any SDK
            // call is made.
            if (context == null) {
                disposeError(new YdError(-1, "KsRewardVideoAd context is null"));
                return;
            }
            // The SDK is set up before getLoadManager() is used below.
            KSAdManagerHolder.init(context, adPlace.appId);

            mRewardVideoAd = null;
            // A non-numeric adPlaceId leaves posId at 0 and the request is still sent, rather than
            // stopping here.
            long posId = 0;
            try{
                posId = Long.parseLong(adPlace.adPlaceId);
            }catch (NumberFormatException e){
                LogcatUtil.e("YdSDK-KS-Video", "广告位ID解析异常："+adPlace.adPlaceId);
            }
            ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
            KsScene scene = new KsScene.Builder(posId).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    disposeError(new YdError(code, "loadRewardVideoAd，onError，"+message));
                }

                @Override
                public void onRequestResult(int adNumber) {
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                    LogcatUtil.d("YdSDK-KS-Video", "loadRewardVideoAd，onRewardVideoAdLoad，adList.size: "+(adList != null? adList.size():0));
                    // A null or empty list neither succeeds nor fails from here.
                    if (adList != null && adList.size() > 0) {
                        // The ad is stored even after a timeout, but the success callbacks fire
                        // only while the request is still in time.
                        mRewardVideoAd = adList.get(0);
                        if (isTimeout) {
                            LogcatUtil.d("YdSDK-KS-Video", "onRewardVideoAdLoad 已超时");
                        } else {
                            LogcatUtil.d("YdSDK-KS-Video", "onRewardVideoAdLoad");
                            onYdAdResultReturn();
                            onYdAdSuccess();
                            ReportHelper.getInstance().reportDisplay(key, uuid, ration);
                        }
                    }
                }
            });
            LogcatUtil.d("YdSDK-KS-Video", "load");
        }
    }

    @Override
    public void showRewardVideo() {
        // The base class runs first, before the timeout check can return early.
        super.showRewardVideo();

        if (isTimeout) {
            return;
        }
        // isAdEnable() sends an ad that is no longer usable to the 400 error path, the same as
        // having no ad at all.
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogcatUtil.d("YdSDK-KS-Video", "onAdClicked");
                    ReportHelper.getInstance().reportClick(key, uuid, ration);
                    onYdAdClick("");
                }

                @Override
                public void onPageDismiss() {
                    LogcatUtil.d("YdSDK-KS-Video", "onPageDismiss");
                    if (listener == null) return;
                    listener.onAdClose();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogcatUtil.d("YdSDK-KS-Video", "onVideoPlayError: "+code + ", extra: "+extra);
                    // Play errors that arrive after a timeout are dropped without a report.
                    if (isTimeout) {
                        return;
                    }
                    disposeError(new YdError(code, "extra: " + extra));
                }

                @Override
                public void onVideoPlayEnd() {
                    LogcatUtil.d("YdSDK-KS-Video", "onVideoPlayEnd");
                    if (listener == null) return;
                    listener.onVideoCompleted();
                }

                @Override
                public void onVideoPlayStart() {
                    LogcatUtil.d("YdSDK-KS-Video", "onVideoPlayStart");
                    // The valid-exposure report comes before the null check, so it is sent even
                    // when no listener is set.
                    ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
                    if (listener == null) return;
                    listener.onAdShow();
                }

                @Override
                public void onRewardVerify() {
                    LogcatUtil.d("YdSDK-KS-Video", "onRewardVerify");
                    if (listener == null) return;
                    listener.onVideoReward();

                }
            });

            mRewardVideoAd.showRewardVideoAd(activityRef.get(), null);
            // The flag is cleared once the ad is handed to the SDK, so the same ad is not treated
            // as ready again.
            isVideoReady = false;
        } else {
            disposeError(new YdError(400,"暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private static int networkType(){
        return 5;
    }
}
