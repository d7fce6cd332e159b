/*
 * Adapts the S2S reward-video SDK to the base video adapter, and the adapter itself acts as the
 * SDK's callback listener. load registers the class under "s2s_5" when S2SRewardVideoAD exists.
 * handle takes one of two paths: a non-empty mAdInfoPoJoList goes to the shared
 * S2SRewardVideoADManager, and otherwise a new S2SRewardVideoAD is loaded. The SDK callbacks
 * report display and click, signal success, completion and reward, or route errors through
 * disposeError. showRewardVideo later launches S2SRewardVideoActivity, and destroy releases
 * whichever path was used.
 */
package com.yd.s2s;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewVideoAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.s2s.sdk.ad.video.reward.OnS2SRewardVideoADListener;
import com.yd.s2s.sdk.ad.video.reward.S2SRewardVideoAD;
import com.yd.s2s.sdk.ad.video.reward.S2SRewardVideoADManager;
import com.yd.s2s.sdk.ad.video.reward.S2SRewardVideoActivity;
import com.yd.s2s.sdk.comm.S2SADError;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

/**
 * @Package: com.yd.s2s
 * @ClassNAME: S2SRewardVideoAdapter
 * @Description: 激励视频实现
 */

@SuppressWarnings("all")
public class S2SRewardVideoAdapter extends AdViewVideoAdapter implements OnS2SRewardVideoADListener {
    /**
     * Set only on the direct-load path in handle, and it stays null when the manager path is used.
     */
    private S2SRewardVideoAD rewardVideoAd = null;

    public S2SRewardVideoAdapter() {
        super();
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
    }

    /**
     * 获取当前渠道的广告类型
     */
    private static int getAdType() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return 5;
    }

    /**
     * 加载当前的适配器
     */
    public static void load(AdViewAdRegistry adViewAdRegistry) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            // A missing class raises ClassNotFoundException, so registration is skipped rather
            // than failing.
            if (Class.forName("com.yd.s2s.sdk.ad.video.reward.S2SRewardVideoAD") != null) {
                adViewAdRegistry.registerClass("s2s_" + getAdType(), S2SRewardVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        super.destroy();
        // Cleanup follows the same test as handle: the single ad is destroyed if it was created,
        // and the manager is destroyed when the ad list is non-empty.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        if (mAdInfoPoJoList != null && mAdInfoPoJoList.size() > 0) {
            // The manager comes from getInstance(), so this destroy acts on that shared instance.
            S2SRewardVideoADManager.getInstance().destroy();
        }
    }

    @Override
    protected void disposeError(YdError error) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The result is marked as returned before the listener check, so it is recorded even when
        // no listener is set.
        onYdAdResultReturn();
        if (listener == null) {
            return;
        }
        listener.onAdFailed(error);
    }

    @Override
    public void handle() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        YdError error;
        // Both failure cases fall through to the single disposeError call at the end, and each
        // successful start returns early.
        if (listener == null) {
            error = new YdError("回调监听未初始化");
        } else {
            Activity activity = activityRef.get();
            if (activity == null) {
                error = new YdError("未能获取到上下文");
            } else {
                // The SDK ad object is given the application context rather than the activity.
                Context context = activity.getApplicationContext();
                if (mAdInfoPoJoList != null && mAdInfoPoJoList.size() > 0) {
                    // The manager receives the preloaded ad list with this adapter as its callback
                    // target, and the adapter key becomes its media id.
                    S2SRewardVideoADManager.getInstance().init(mAdInfoPoJoList, this).setMediaId(key);
                } else {
                    rewardVideoAd = new S2SRewardVideoAD(context, key, uuid, this);
                    rewardVideoAd.loadAd();
                }
                return;
            }
        }
        disposeError(error);
    }

    @Override
    public void onClick(String clickInfo) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        onYdAdClick(clickInfo);
        // The click goes to the base class first and is then reported with key, uuid and ration.
        ReportHelper.getInstance().reportClick(key, uuid, ration);
    }

    @Override
    public void onClose() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (listener == null) {
            return;
        }
        listener.onAdClose();
    }

    @Override
    public void onComplete() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (listener == null) {
            return;
        }
        // Completion is always followed by the reward in the same call, so every completion grants
        // a reward.
        listener.onVideoCompleted();
        listener.onVideoReward();
    }

    @Override
    public void onError(S2SADError adError) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        disposeError(new YdError(adError.getCode(), adError.getMsg()));
    }

    @Override
    public void onLoad() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // A load that arrives after the timeout is ignored, and neither a display report nor a
        // success is sent.
        if (isTimeout) {
            return;
        }
        ReportHelper.getInstance().reportDisplay(key, uuid, ration);
        onYdAdSuccess();
    }

    @Override
    public void showRewardVideo() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // With no listener the method returns before the activity is started, so the video is
        // shown only when a listener exists.
        super.showRewardVideo();
        if (listener == null) {
            return;
        }
        listener.onAdShow();
        Activity activity = activityRef.get();
        if (activity == null) {
            disposeError(new YdError("未能获取到activity"));
            return;
        }
        // The Intent carries no extras, so the activity receives nothing from this adapter through
        // it.
        Intent intent = new Intent(activity, S2SRewardVideoActivity.class);
        activity.startActivity(intent);
    }
}
