/*
 * Adapts the S2S splash SDK to the base spread adapter, and the adapter itself serves as
 * SplashAd's OnYqAdListener. load registers the class under "s2s_7" when SplashAd exists. handle
 * checks the listener and the activity, then constructs a SplashAd with the container viewGroup
 * taken from the AdViewSpreadManager in adViewManagerReference. Callbacks from SplashAd decide the
 * outcome: a received view signals success unless the request has timed out, a click goes to
 * onYdAdClick, and a failure goes through disposeError.
 */
package com.yd.s2s;

import android.view.View;

import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewSpreadAdapter;
import com.yd.base.manager.AdViewSpreadManager;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.s2s.sdk.ad.SplashAd;

import java.util.List;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

/**
 * @Package: com.yd.s2s
 * @ClassNAME: S2SSplashAdapter
 * @Description: 开屏
 */

@SuppressWarnings("all")
public class S2SSplashAdapter extends AdViewSpreadAdapter implements OnYqAdListener {

    public S2SSplashAdapter() {
        super();
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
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
        // The returned value becomes the key suffix, so this adapter registers as "s2s_7".
        return 7;
    }

    /**
     * 加载开屏
     */
    public static void load(AdViewAdRegistry adViewAdRegistry) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            // Without SplashAd a ClassNotFoundException is caught and the adapter is simply not
            // registered.
            if (Class.forName("com.yd.s2s.sdk.ad.SplashAd") != null) {
                adViewAdRegistry.registerClass("s2s_" + getAdType(), S2SSplashAdapter.class);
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
        super.destroy();
    }

    @Override
    protected void disposeError(YdError ydError) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The error is logged even when no listener is set.
        LogcatUtil.e("YdSDK-S2S-Spread", "disposeError, " + ydError.toString());
        //添加回调标识，防止重复响应
        onYdAdResultReturn();
        if (listener == null) {
            return;
        }
        listener.onAdFailed(ydError);
    }

    @Override
    public void handle() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.d("YdSDK-S2S-Spread", "handle");
        // With no listener the method only logs, and no failure callback is made.
        if (listener == null) {
            LogcatUtil.i("回调监听未初始化");
            return;
        }
        // A missing activity reference or a cleared activity fails immediately. Otherwise SplashAd
        // is built with the activity, key, uuid, the manager's container and this adapter as its
        // listener.
        if (activityRef == null || activityRef.get() == null) {
            listener.onAdFailed(new YdError("未能获取到上下文"));
            return;
        }
        //新建广告
        new SplashAd(activityRef.get(), key, uuid, ((AdViewSpreadManager) adViewManagerReference.get()).viewGroup, this);
    }

    @Override
    public void onAdClick(String adId) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.d("YdSDK-S2S-Spread", "onAdClick");
        onYdAdClick(adId);
    }

    @Override
    public void onAdFailed(YdError ydError) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        // SDK failures follow the same path as local ones, so the result is marked as returned
        // before the listener is told.
        disposeError(ydError);
    }

    @Override
    public void onAdViewReceived(View view) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.d("YdSDK-S2S-Spread", "onAdViewReceived");
        // A view that arrives after the timeout produces no success callback.
        if (isTimeout) {
            return;
        }
        // The view is not added here; SplashAd received the container when it was built.
        onYdAdSuccess();
    }

    @Override
    public void onNativeAdReceived(List<AdInfoPoJo> list) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The native list is only logged, and this adapter delivers nothing from it.
        LogcatUtil.d("YdSDK-S2S-Spread", "onNativeAdReceived");
    }
}
