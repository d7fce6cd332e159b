/*
 * Adapts the SDK's rewarded video ad to the base video adapter: load registers the class under a
 * key ending in _5 when the SDK class is found, and handle creates and loads one RewardVideoAD.
 * SDK callbacks are forwarded to the listener and to ReportHelper. Loading and showing are
 * separate steps: showRewardVideo later refuses ads that were never loaded, were already shown or
 * are about to expire.
 */
package com.yd.gdt;

import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewVideoAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.util.Map;

public class GdtVideoAdapter extends AdViewVideoAdapter implements RewardVideoADListener {
    private RewardVideoAD rewardVideoAD;

    /**
     * A missing SDK class leaves the adapter unregistered and only logs the message.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> clazz = Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD");
            if (clazz != null) {
                registry.registerClass("广点通_" + networkType(), GdtVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            LogcatUtil.d("YdSDK-GDT-Video", "注册失败：" + e.getMessage());
        }
    }

    @Override
    public void handle() {
        if(isConfigDataReady()){
            // Rewarded video always reports a request count of 1.
            ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
            // The instance is kept so showRewardVideo can later check and show it.
            rewardVideoAD = new RewardVideoAD(activityRef.get(), adPlace.appId, adPlace.adPlaceId, this);
            rewardVideoAD.loadAD();
            LogcatUtil.d("YdSDK-GDT-Video","load");
        }
    }


    @Override
    public void onADLoad() {
        LogcatUtil.d("YdSDK-GDT-Video","onADLoad");
        // A load finishing after the timeout is ignored: no display report and no success
        // callback.
        if (isTimeout) {
            return;
        }

        ReportHelper.getInstance().reportDisplay(key, uuid, ration);

        onYdAdSuccess();

    }

    @Override
    public void onVideoCached() {
        LogcatUtil.d("YdSDK-GDT-Video","onVideoCached");
    }

    @Override
    public void onADShow() {
        if(listener!=null){
            listener.onAdShow();
        }
        LogcatUtil.d("YdSDK-GDT-Video","onADShow");
    }

    @Override
    public void onADExpose() {
        LogcatUtil.d("YdSDK-GDT-Video","onADExpose");
        ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
    }

    @Override
    public void onReward(Map<String, Object> map) {
        LogcatUtil.d("YdSDK-GDT-Video","onReward");
        if(listener==null)return;
        listener.onVideoReward();
    }

    @Override
    public void onADClick() {
        LogcatUtil.d("YdSDK-GDT-Video","onADClick");
        // The click is passed on with an empty URL before it is reported.
        onYdAdClick("");
        ReportHelper.getInstance().reportClick(key, uuid, ration);
    }

    @Override
    public void onVideoComplete() {
        LogcatUtil.d("YdSDK-GDT-Video","onVideoComplete");
        if(listener==null)return;
        listener.onVideoCompleted();
    }

    @Override
    public void onADClose() {
        LogcatUtil.d("YdSDK-GDT-Video","onADClose");
        if(listener==null)return;
        listener.onAdClose();
    }

    @Override
    public void onError(AdError adError) {
        disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    protected void disposeError(YdError ydError) {
        LogcatUtil.e("YdSDK-GDT-Video","disposeError: "+new YdError(ydError.getCode(), ydError.getMsg()));
        // Reported with a 201 prefix, e.g. 5002 becomes 2015002, even when the request has already
        // timed out.
        ReportHelper.getInstance().reportError(key, uuid, ration, "201" + ydError.getCode(), ydError.getMsg());

        // After a timeout only a log line is written; otherwise both 5002 and every other code end
        // in onFailed.
        if(isTimeout) {
            LogcatUtil.d("YdSDK-GDT-Video", "disposeError 报错，已超时");
        }else if(5002 == ydError.getCode()) {
            LogcatUtil.d("YdSDK-GDT-Video", "disposeError 报错，视频素材下载错误，直接回调奖励");
            onFailed();
        }else {
            LogcatUtil.d("YdSDK-GDT-Video", "disposeError 报错，未超时，走打底");
            onFailed();
        }
    }


    @Override
    public void showRewardVideo() {
        super.showRewardVideo();
        LogcatUtil.d("YdSDK-GDT-Video","showRewardVideo");
        // Three refusals, each sent through onAdFailed only when a listener is set: no ad was
        // loaded, the ad was already shown, or it is within a second of expiring.
        if(rewardVideoAD!=null){
            if(!rewardVideoAD.hasShown()){
                long delta = 1000;
                // Shown only if the current elapsed time is more than 1000 ms before expiry, e.g.
                // with expiry at 60,000 ms a call at 59,500 ms fails because 59,500 is not below
                // 59,000.
                if(SystemClock.elapsedRealtime()<(rewardVideoAD.getExpireTimestamp() - delta)){
                    rewardVideoAD.showAD();
                }else {
                    if(listener==null)return;
                    listener.onAdFailed(new YdError("激励视频广告已过期，请再次请求广告后进行广告展示！"));
                }
            }else {
                if(listener==null)return;
                listener.onAdFailed(new YdError("此条广告已经展示过，请再次请求广告后进行广告展示！"));
            }
        }else {
            if(listener==null) return;
            listener.onAdFailed(new YdError("成功加载广告后再进行广告展示！"));
        }
    }

    /**
     * Suffix of the registry key built in load().
     */
    private static int networkType() {
        return 5;
    }
}
