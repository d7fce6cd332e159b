/*
 * Shows JD splash ads in the shared spread flow, in one of two modes picked by adPlace.ext1. load
 * registers the adapter when the JD splash class is present. handle checks the config, initialises
 * the JD SDK once, then either builds a JDSpreadNative that renders into viewGroup or, for the
 * template mode, creates a SplashAd once the container has been laid out. Both paths send displays
 * and clicks to ReportHelper, pass events to the inherited callbacks and send failures to
 * disposeError. Each keeps its SDK object in a field so destroy can release it.
 */
package com.yd.jd;

import android.text.TextUtils;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.SplashAd;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewSpreadAdapter;
import com.yd.base.manager.AdViewSpreadManager;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.LogcatUtil;
import com.yd.jd.config.JDAdManagerHolder;

public class JDSpreadAdapter extends AdViewSpreadAdapter {
    /**
     * Set only in the template path, when the posted runnable runs; cleared in destroy.
     */
    private SplashAd splashAd;
    /**
     * Set only in the native path; cleared in destroy.
     */
    private JDSpreadNative jdSpreadNative;
    /**
     * 注册到adview内管理列表
     * Register to the adview list
     *
     * @param registry 注册中心
     *                 The registry
     */
    public static void load(AdViewAdRegistry registry) {
        LogcatUtil.d("YdSDK-JD-Spread", "load");
        try {
            Class sdkClass = Class.forName("com.jd.ad.sdk.imp.splash.SplashAd");
            if (sdkClass != null) {
                // Registers under "京准通_7" for this adapter.
                registry.registerClass("京准通_" + networkType(), JDSpreadAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            LogcatUtil.d("YdSDK-JD-Spread", "注册失败：" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void disposeError(YdError error) {
        LogcatUtil.e("YdSDK-JD-Spread", "disposeError: " + new YdError(error.getCode(), error.getMsg()));
        ReportHelper.getInstance().reportError(key, uuid, ration, "213"+error.getCode(), error.getMsg());
        if (isTimeout) {
            LogcatUtil.d("YdSDK-JD-Spread", "disposeError 报错，已超时");
        } else {
            LogcatUtil.d("YdSDK-JD-Spread", "disposeError 报错，未超时，走打底");
            // Only when the request has not timed out does the failure reach onFailed, which opens
            // the skip view and then runs the base failure handling; after a timeout the error is
            // only reported and logged.
            onFailed();
        }
    }

    @Override
    public void onFailed() {
        ((AdViewSpreadManager) adViewManagerReference.get()).openSkipView();
        super.onFailed();
    }

    @Override
    public void handle() {
        LogcatUtil.d("YdSDK-JD-Spread", "handle");
        // 拿到config 和 plc 的数据，正常的话就该有的
        // Get the data for config and plc and they should be normal
        if (!isConfigDataReady()) {
            return;
        }

        if (!JDAdManagerHolder.sInit) {
            JDAdManagerHolder.init(activityRef.get().getApplication(), adPlace.appId);
        }

        // ext1 selects the mode; an empty or null value fails with 2000 before any request is
        // reported.
        if (TextUtils.isEmpty(adPlace.ext1)) {
            disposeError(new YdError(2000, "JDSpread ex1 is null"));
            return;
        } else {
            // The request is reported with a count of 1, because one splash ad is loaded.
            ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
            // The field itself is overwritten in lowercase, so "Native" or "TEMPLATE" also match.
            // Any other value fails with 2001 after the request has already been reported.
            adPlace.ext1 = adPlace.ext1.toLowerCase();
            if (TextUtils.equals(adPlace.ext1, "native")) {
                loadNative();
            } else if (TextUtils.equals(adPlace.ext1, "template")) {
                loadTemplate();
            } else {
                disposeError(new YdError(2001, "JDSpread ex1 is error"));
                return;
            }
        }
    }

    private void loadNative() {
        LogcatUtil.d("YdSDK-JD-Spread", "loadNative");
        // The builder gets the placement id, overTime and the target viewGroup. The listener maps
        // JDSpreadNative events onto reporting and the inherited callbacks.
        jdSpreadNative = new JDSpreadNative.Builder(activityRef.get())
                .setCodeID(adPlace.adPlaceId)
                .setOverTime(overTime)
                .setViewGroup(viewGroup)
                .setListener(new JDSpreadAdListener() {
                    @Override
                    public void onLoadFailed(YdError error) {
                        LogcatUtil.d("YdSDK-JD-Spread", "onLoadFailed");
                        disposeError(error);
                    }

                    @Override
                    public void onDisplayed() {
                        LogcatUtil.d("YdSDK-JD-Spread", "onDisplayed");
                        // In this mode, display and valid exposure are reported together when the
                        // ad is shown, and success is signalled only then.
                        ReportHelper.getInstance().reportDisplay(key, uuid, ration);
                        ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
                        onYdAdSuccess();
                    }

                    @Override
                    public void onAdClicked() {
                        LogcatUtil.d("YdSDK-JD-Spread", "onAdClicked");
                        ReportHelper.getInstance().reportClick(key, uuid, ration);
                        // This path calls the listener field directly with an empty string, while
                        // the template path goes through onYdAdClick.
                        listener.onAdClick("");
                    }

                    @Override
                    public void onFinish() {
                        LogcatUtil.d("YdSDK-JD-Spread", "onFinish");
                        listener.onAdClose();
                    }
                }).build();
        jdSpreadNative.request();
    }

    private void loadTemplate() {
        LogcatUtil.d("YdSDK-JD-Spread", "loadTemplate");
        // Posted to the container so the size is read after layout; read earlier, getWidth and
        // getHeight can still be 0.
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                // The pixel sizes are converted to dp by DeviceUtil before being passed to
                // setSize.
                float width = DeviceUtil.px2dip(viewGroup.getWidth());
                float height = DeviceUtil.px2dip(viewGroup.getHeight());
                LogcatUtil.d("YdSDK", "Width:"+ width + ", Height:" + height);
                JadPlacementParams slot = new JadPlacementParams.Builder()
                        .setPlacementId(adPlace.adPlaceId)
                        .setSize(width, height)
                        .setSupportDeepLink(true)
                        .setTolerateTime(3.5f)
                        .setSkipTime(overTime)
                        .build();
                splashAd = new SplashAd(activityRef.get(), slot, new JDSplashJadListener());
                splashAd.loadAd();
            }
        });
    }

    @Override
    public void destroy() {
        // super.destroy runs first. Then each SDK object is destroyed and set to null, so a second
        // call skips them.
        super.destroy();

        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }

        if (jdSpreadNative != null) {
            jdSpreadNative.destroy();
            jdSpreadNative = null;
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
        return 7;
    }

    /**
     * An inner class, so its callbacks read the adapter's fields, including splashAd and
     * viewGroup.
     */
    class JDSplashJadListener implements JadListener {

        @Override
        public void onAdLoadSuccess() {
            LogcatUtil.d("YdSDK-JD-Spread", "onAdLoadSuccess");
            // In template mode the display is reported on load success, before render or showAd;
            // valid exposure is reported later from onAdExposure.
            ReportHelper.getInstance().reportDisplay(key, uuid, ration);
        }

        @Override
        public void onAdLoadFailed(int code, String message) {
            LogcatUtil.d("YdSDK-JD-Spread", "onAdLoadFailed");
            disposeError(new YdError(code, "JD Spread onAdLoadFailed: " + message));
        }

        @Override
        public void onAdRenderSuccess(View view) {
            LogcatUtil.d("YdSDK-JD-Spread", "onAdRenderSuccess");
            // The rendered view argument is not used; the ad is shown through splashAd into
            // viewGroup. If either is null by then, for example after destroy, nothing is shown
            // and success is not signalled.
            if (splashAd != null && viewGroup != null) {
                ((AdViewSpreadManager) adViewManagerReference.get()).closeSkipView();
                splashAd.showAd(viewGroup);

                onYdAdSuccess();
            }
        }

        @Override
        public void onAdRenderFailed(int code, String message) {
            LogcatUtil.d("YdSDK-JD-Spread", "onAdRenderFailed");
            // Render failures reuse the load-failed message prefix, so both kinds reach
            // disposeError with text in the same form.
            disposeError(new YdError(code, "JD Spread onAdLoadFailed: " + message));
        }

        @Override
        public void onAdClicked() {
            LogcatUtil.d("YdSDK-JD-Spread", "onAdClicked");
            ReportHelper.getInstance().reportClick(key, uuid, ration);
            onYdAdClick("");
        }

        @Override
        public void onAdExposure() {
            LogcatUtil.d("YdSDK-JD-Spread", "onAdExposure");
            ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
        }

        @Override
        public void onAdDismissed() {
            LogcatUtil.d("YdSDK-JD-Spread", "onAdDismissed");
            onYdAdClose();
        }
    }
}
