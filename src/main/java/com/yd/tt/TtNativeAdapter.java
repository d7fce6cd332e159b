/*
 * Requests a batch of feed ads from the SDK and hands them to the caller's native listener as
 * converted pojos. handle(AdViewNativeListener) stores the listener, reports the request,
 * initializes the SDK and loads adCount ads. On load, TtPojoTransfer converts each SDK ad with a
 * back-reference to this adapter, so display and click reports from the caller come back through
 * reportDisplay and reportClick. Errors are reported with a "202" prefix and forwarded to the
 * listener.
 */
package com.yd.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.rest.ReportHelper;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;
import com.yd.tt.config.TtPojoTransfer;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告
 */
public class TtNativeAdapter extends AdViewNativeAdapter {

    /**
     * Registers under "头条_3" when the SDK class resolves; a missing SDK is swallowed without
     * logging.
     */
    public static void load(AdViewAdRegistry registry, Context... context) {
        LogcatUtil.d("YdSDK-TT-Native", "load");
        try {
            Class aClass = Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            if (null != aClass) {
                registry.registerClass("头条_" + networkType(), TtNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    //曝光上报
    public void reportDisplay(String uuid) {
        // Uses the uuid passed in by the caller, not the adapter's own field.
        ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
    }
    //点击上报
    public void reportClick(int index, String uuid, String title) {
        // Without a listener the click is neither forwarded nor reported.
        if (null == listener) return;
        listener.onAdClick(index, title);
        ReportHelper.getInstance().reportClick(key, uuid, ration);
    }


    @Override
    public void handle(AdViewNativeListener adViewNativeListener) {
        LogcatUtil.d("YdSDK-TT-Native", "handle");
        // The listener is stored before the config check so that later callbacks and disposeError
        // can reach it.
        listener = adViewNativeListener;
        if (!isConfigDataReady()) {
            return;
        }

        // The request report counts adCount ads, the same count asked of the SDK below.
        ReportHelper.getInstance().reportRequest(key, uuid, ration, adCount);

        // Unlike the interstitial adapter, init here also passes adPlace.ext1.
        boolean init = TTAdManagerHolder.newInstance().init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId, adPlace.ext1);
        if (!init){
            disposeError(new YdError("TT Spread not init."));
            return;
        }

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if (ttAdManager == null) {
            if (null == listener) return;
            listener.onAdFailed(new YdError("no ad fill"));
            return;
        }

        TTAdNative mTTAdNative = ttAdManager.createAdNative(activityRef.get());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlace.adPlaceId) //广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(690, 388)
                .setAdCount(adCount)
                .build();

        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                disposeError(new YdError(code, msg));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    disposeError(new YdError(0, "没有广告返回"));
                    return;
                }
                LogcatUtil.d("YdSDK-TT-Native", "onFeedAdLoad，" + list.size());

                // A display is reported as soon as a non-empty batch arrives, before the listener
                // is checked.
                ReportHelper.getInstance().reportDisplay(key, uuid, ration);
                if (null == listener) return;
                List<YdNativePojo> responses = new ArrayList<>();
                for (TTFeedAd ad : list) {
                    // index is the ad's position in the returned list and is handed to the
                    // converted pojo.
                    int index = list.indexOf(ad);
                    YdNativePojo nativePojo = new TtPojoTransfer().ttToYd(index, ad, TtNativeAdapter.this);
                    nativePojo.uuid = uuid;
                    responses.add(nativePojo);
                }
                // The listener receives the whole batch at once, and then onSuccess is signalled
                // to the base class.
                listener.onAdDisplay(responses);
                onSuccess();
            }
        });
    }

    @Override
    protected void disposeError(YdError ydError) {
        LogcatUtil.d("YdSDK-TT-Native", "disposeError，" + new YdError(ydError.getCode(), ydError.getMsg()));
        // The error code is "202" followed by the SDK code, e.g. code 0 for an empty batch gives
        // "2020".
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + ydError.getCode(), ydError.getMsg());
        // A failure is only forwarded to the listener; the base onFailed is not called here.
        if (null == listener) return;
        listener.onAdFailed(ydError);
    }


    private static int networkType() {
        return 3;
    }

    @Override
    public void destroy() {
    }

    /**
     * The no-argument entry point does nothing; loading starts only from
     * handle(AdViewNativeListener).
     */
    @Override
    public void handle() {
    }

}
