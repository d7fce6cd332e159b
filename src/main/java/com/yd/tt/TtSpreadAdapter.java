/*
 * Loads a splash ad sized to its host container and places the ad's view inside that container.
 * handle checks the config, reports the request and initializes the SDK, then posts requestAd to
 * the container so it runs after layout. requestAd sizes the slot and loads with a 2000 ms
 * timeout. On load it installs the interaction callbacks and then swaps the splash view in. Show,
 * click, skip and end are passed to the base class, and every error path, including
 * requestTimeout, funnels into disposeError.
 */
package com.yd.tt;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewSpreadAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

/**
 * 头条开屏广告
 */
public class TtSpreadAdapter extends AdViewSpreadAdapter {

    /**
     * Passed to loadSplashAd; when this time runs out the SDK reports it through onTimeout.
     */
    private static final int AD_TIME_OUT = 2000; // 广告加载超时时间，单位毫秒

    /**
     * Registers under "头条_7" when the SDK class resolves.
     */
    public static void load(AdViewAdRegistry registry, Context... context) {
        LogcatUtil.d("YdSDK-TT-Spread", "load");
        try {
            Class aClass = Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            if (null != aClass) {
                registry.registerClass("头条_" + networkType(), TtSpreadAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle() {
        LogcatUtil.d("YdSDK-TT-Spread", "handle");
        if (!isConfigDataReady()) {
            return;
        }

        // One ad is counted as requested.
        ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);

        boolean init = TTAdManagerHolder.newInstance().init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId, adPlace.ext1);

        if (!init){
            disposeError(new YdError("TT Spread not init."));
            return;
        }

        // With no listener the request stops here after being reported and without any error
        // report; a null container is told to the listener directly.
        if (listener == null) return;
        if (viewGroup == null) {
            listener.onAdFailed(new YdError("viewGroup is null"));
            return;
        }

        // viewGroup大小不确定, 广告的宽高必须要与开屏控件大小一样
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                // Running from the container's message queue lets layout finish first, so
                // requestAd can read a measured width and height.
                requestAd();
            }
        });
    }

    final void requestAd() {

        // If the container is still unmeasured, e.g. 0 x 0, the full screen width and height are
        // used instead.
        int width = viewGroup.getWidth();
        int height = viewGroup.getHeight();

        // 如果测量到宽高小于等于 0
        if (width <=0 || height <= 0) {
            width = DeviceUtil.getMobileWidth(); // 屏幕宽
            height = DeviceUtil.getMobileHeight(); // 屏幕高
        }

        String codeId = adPlace.adPlaceId;

        LogcatUtil.d("YdSDK", "TtSpreadAdapter requestAd adPlaceId:" + codeId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // A manager that is still missing at this point is reported as an init failure.
        if (ttAdManager == null){
            disposeError(new YdError("TT Spread not init."));
            return;
        }
        TTAdNative ttAdNative = ttAdManager.createAdNative(activityRef.get());
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onTimeout() {
                disposeError(new YdError("开屏回调超时"));
            }

            @Override
            public void onError(int code, String message) {
                disposeError(new YdError(code, message));
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                View view = ttSplashAd.getSplashView();
                // The interaction listener is set before the splash view is placed in the
                // container.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ReportHelper.getInstance().reportClick(key, uuid, ration);
                        onYdAdClick("");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Success is signalled to the base class first, then the display is
                        // reported.
                        onYdAdSuccess();
                        ReportHelper.getInstance().reportDisplay(key, uuid, ration);
                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping the ad and the countdown ending both close it the same way,
                        // through onDismissed.
                        onDismissed();
                    }

                    @Override
                    public void onAdTimeOver() {
                        onDismissed();
                    }
                });
                // Clearing the container first leaves the splash view as its only child.
                viewGroup.removeAllViews();
                viewGroup.addView(view);
            }
        }, AD_TIME_OUT);

    }

    @Override
    protected void disposeError(YdError ydError) {
        LogcatUtil.e("YdSDK-TT-Spread", "disposeError, " + ydError.toString());
        // Codes get the "202" prefix, e.g. the timeout code 7423 becomes "2027423".
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + ydError.getCode(), ydError.getMsg());
        onFailed();
    }

    @Override
    public void requestTimeout() {
        LogcatUtil.d("YdSDK-TT-Spread", "requestTimeout");
        // Timeout hook from the base class; it reports the fixed code 7423 like any other error.
        disposeError(new YdError(7423, "ttspread超时"));
    }

    private static int networkType() {
        return 7;
    }
}
