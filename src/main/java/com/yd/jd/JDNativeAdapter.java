/*
 * Adapts JD feed (native) ads to the shared native-ad flow. load registers this adapter only when
 * the JD native SDK class can be found. handle checks the config, initialises the JD SDK once
 * through the shared holder, reports the request, then asks for feed ads sized width by height.
 * Loaded ads are wrapped as JDNativeData objects that hold this adapter, so they can call
 * reportClick and reportDisplay. Failures go through disposeError.
 */
package com.yd.jd;

import com.jd.ad.sdk.FeedAdNativeListener;
import com.jd.ad.sdk.JadAdNative;
import com.jd.ad.sdk.model.JadNativeAd;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.rest.ReportHelper;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.jd.config.JDAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

public class JDNativeAdapter extends AdViewNativeAdapter {
    private static final String TAG = "YdSDK-JD-Native";

    /**
     * 注册到adview内管理列表
     * Register to the adview list
     *
     * @param registry 注册中心
     *                 The registry
     */
    public static void load(AdViewAdRegistry registry) {
        LogcatUtil.d(TAG, "load");
        try {
            // Class.forName probes for the JD native SDK; when it is missing,
            // ClassNotFoundException skips registration and the adapter is never added to the
            // registry.
            Class sdkClass = Class.forName("com.jd.ad.sdk.JadAdNative");
            if (sdkClass != null) {
                // The key joins the prefix with networkType, giving "京准通_3" here.
                registry.registerClass("京准通_" + networkType(), JDNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            LogcatUtil.d(TAG, "注册失败：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 拿到sdk对应的广告平台标识
     * JD's ration
     *
     * @return 广告平台对应标识
     * The ration for the platform
     */
    private static int networkType() {
        return 3;
    }

    @Override
    public void handle(AdViewNativeListener listener) {
        LogcatUtil.d(TAG, "handle");
        // Stored in the inherited field so both the success callback and disposeError can reach it
        // later.
        this.listener = listener;
        // 拿到config 和 plc 的数据，正常的话就该有的
        // Get the data for config and plc and they should be normal
        if (!isConfigDataReady()) {
            // When config is not ready, handle returns before any request is reported or sent.
            return;
        }

        // sInit lets the shared holder initialise the JD SDK only once; the spread adapter checks
        // the same flag.
        if (!JDAdManagerHolder.sInit) {
            JDAdManagerHolder.init(activityRef.get().getApplication(), adPlace.appId);
        }

        // The request is reported before loading, so it is counted even when the load later fails.
        ReportHelper.getInstance().reportRequest(key, uuid, ration, adCount);

        JadNativeSlot slot = new JadNativeSlot.Builder()
                .setPlacementId(adPlace.adPlaceId)  // 推广位ID
                .setImageSize(width, height) // 渲染宽高
                .setSupportDeepLink(true)       //是否支持DeepLink跳转
                .build();
        JadAdNative.getInstance().loadFeedAd(activityRef.get(), slot, new FeedAdNativeListener(){
            @Override
            public void onAdLoadSuccess(List<JadNativeAd> ads) {
                // 广告加载成功回调
                LogcatUtil.d(TAG, "onAdLoadSuccess");
                List<YdNativePojo> dataList = new ArrayList<>();
                if (ads != null) {
                    // The loop stops at the smaller of the returned count and adCount, so 5 ads
                    // with adCount 3 give 3 items. A null list leaves dataList empty, yet it is
                    // still passed to the listener and onSuccess still runs.
                    for (int i = 0; i < ads.size() && i < adCount; i++) {
                        dataList.add(new JDNativeData(activityRef.get(), JDNativeAdapter.this, ads.get(i), uuid));
                    }
                }
                if (listener != null) {
                    listener.onAdDisplay(dataList);
                }
                onSuccess();
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                // 广告加载失败回调
                LogcatUtil.d(TAG, "onAdLoadFailed: " + message);
                disposeError(new YdError(code, message));
            }
        });
    }

    public void reportClick() {
        ReportHelper.getInstance().reportClick(key, uuid, ration);
    }

    public void reportDisplay() {
        ReportHelper.getInstance().reportDisplay(key, uuid, ration);
    }

    @Override
    protected void disposeError(YdError error) {
        LogcatUtil.e(TAG, "disposeError: " + new YdError(error.getCode(), error.getMsg()));
        // The reported code is the string "213" followed by the SDK code, so code 40 becomes
        // "21340".
        ReportHelper.getInstance().reportError(key, uuid, ration, "213"+error.getCode(), error.getMsg());
        // After a timeout the error is only reported and logged, and the listener is not told.
        if (isTimeout) {
            LogcatUtil.d(TAG, "disposeError 报错，已超时");
        } else {
            LogcatUtil.d(TAG, "disposeError 报错，未超时，走打底");
            if (listener == null) return;
            listener.onAdFailed(error);
        }
    }

    // Native ads are requested through handle(AdViewNativeListener)
    @Override
    public void handle() {
    }
}
