/*
 * load registers this adapter in the registry under a key built from its ad type, and only when
 * the YDSDK class can be loaded. initAdapter then takes the icon listener and the requested icon
 * size from the manager, and handle sends the request through the YDSDK builder with the inherited
 * key, uuid and activity. Results come back through one OnYqAdListener: a view goes to onAdDisplay
 * after onSuccess, clicks pass straight through, and failures go through disposeError.
 */
package com.yd.s2s;

import android.content.Context;
import android.view.View;

import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewAdapter;
import com.yd.base.interfaces.AdViewIconListener;
import com.yd.base.manager.AdViewIconManager;
import com.yd.base.manager.AdViewManager;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.s2s.sdk.helper.YDSDK;

import java.util.List;

/**
 * 自投图标广告: the ad server's icon ad of the key as a view for the icon listener; a tap opens
 * where the ad points.
 */
public class S2SIconAdapter extends AdViewAdapter {
    private AdViewIconListener listener;
    private int width;
    private int height;

    /**
     * 获取当前渠道的广告类型
     */
    private static int getAdType() {
        return 8;
    }

    /**
     * 加载图标
     */
    public static void load(AdViewAdRegistry adViewAdRegistry) {
        try {
            // If YDSDK is not on the classpath, Class.forName throws; the exception is caught and
            // logged, so nothing is registered and loading goes on.
            if (Class.forName("com.yd.s2s.sdk.helper.YDSDK") != null) {
                // Registered as "s2s_8", the typeKey doS2sMode gives "_icon".
                adViewAdRegistry.registerClass("s2s_" + getAdType(), S2SIconAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // The listener is looked up by key and the "_icon" suffix; if none is stored it stays
        // null, and handle then makes no request.
        listener = (AdViewIconListener) adViewManager.getAdInterface(key, "_icon");
        // The cast requires the manager to be an AdViewIconManager; any other manager throws
        // ClassCastException here.
        width = ((AdViewIconManager) adViewManager).width;
        height = ((AdViewIconManager) adViewManager).height;
    }

    @Override
    protected void disposeError(YdError ydError) {
        LogcatUtil.e("YdSDK-S2S-Icon", "disposeError, " + ydError.toString());
        // The result is recorded before the listener check, so it still happens when no listener
        // is there to hear the error.
        onYdAdResultReturn();
        if (listener == null) {
            return;
        }
        listener.onAdFailed(ydError);
    }

    @Override
    public void handle() {
        if (listener == null) {
            LogcatUtil.i("回调监听未初始化");
            return;
        }
        new YDSDK.Builder(activityRef.get()).setKey(key).setUuid(uuid).setWidth(width).setHeight(height)
                .setOnAdListener(new OnYqAdListener() {
                    @Override
                    public void onAdViewReceived(View view) {
                        // A view that arrives after the timeout is dropped without onSuccess or
                        // onAdDisplay, so the caller never receives a late ad.
                        if (isTimeout) {
                            return;
                        }
                        onSuccess();
                        listener.onAdDisplay(view);
                    }

                    @Override
                    public void onAdClick(String adId) {
                        listener.onAdClick(adId);
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        disposeError(ydError);
                    }

                    @Override
                    public void onNativeAdReceived(List<AdInfoPoJo> list) {
                    }
                }).build().requestAd(getAdType());
    }
}
