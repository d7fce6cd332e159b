/*
 * Loads and shows one interstitial express ad through the SDK reached via TTAdManagerHolder.
 * handle checks the config, reports the request, initializes the SDK and asks for one ad. The load
 * callback keeps the first ad, binds its listeners and renders it. Success is reported upward only
 * from onRenderSuccess. showInterstitialAd displays the kept ad once, destroy releases it, and
 * every SDK error goes through disposeError, which reports with a "202" prefix and signals
 * failure.
 */
package com.yd.tt;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewInterstitialAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

import java.util.List;

/**
 * 头条插屏广告
 */
public class TtInterstitialAdapter extends AdViewInterstitialAdapter {

    /**
     * Holds the loaded ad until destroy. showInterstitialAd clears the ready flag, so the same ad is
     * never shown twice.
     */
    TTNativeExpressAd mTTAd;
    /**
     * Set on the first onDownloadActive callback of a download-type ad and cleared again when the
     * download goes idle.
     */
    boolean mHasShowDownloadActive = false;

    /**
     * Registers the adapter under the key "头条_2" only when the SDK class can be loaded; without
     * the SDK on the classpath the lookup throws and nothing is registered.
     */
    public static void load(AdViewAdRegistry registry) {
        LogcatUtil.d("YdSDK-TT-Interstitial", "load");
        try {
            Class aClass = Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            if (null != aClass) {
                registry.registerClass("头条_" + networkType(), TtInterstitialAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public void handle() {
        if (!isConfigDataReady()) {
            return;
        }

        // Records one requested ad before any SDK work, so a later init failure or no-fill still
        // follows a logged request.
        ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);

        // Init uses the application context and only the appId; a failed init is reported through
        // disposeError.
        boolean init = TTAdManagerHolder.newInstance().init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId);
        if (!init){
            disposeError(new YdError("TT Spread not init."));
            return;
        }

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // A missing manager goes straight to the listener without an error report, and is silently
        // dropped if no listener is set.
        if (ttAdManager == null) {
            if (null == listener) return;
            listener.onAdFailed(new YdError("no ad fill"));
            return;
        }

        TTAdNative mTTAdNative = ttAdManager.createAdNative(activityRef.get());

        //设置interstitial广告相关参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlace.adPlaceId) //广告id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1
                .setExpressViewAcceptedSize(width, width)
                .setImageAcceptedSize(width, height)
                .build();
        //请求广告，并进行相关渲染
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                disposeError(new YdError(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                // A null or empty list counts as no fill and is reported with code 0, so the
                // reported error code becomes "2020".
                if(list == null || list.isEmpty()){
                    //广告填充失败
                    disposeError(new YdError(0, "广告填充失败"));
                } else {
                    // Ready is set before rendering and set again by onRenderSuccess, but only
                    // that callback reports success; onRenderFail reports an error instead.
                    isIntersReady = true;
                    mTTAd = list.get(0);

                    // Listeners are attached before render() so they are in place when rendering
                    // reports its outcome.
                    bindAdListener(mTTAd);
                    mTTAd.render();//调用render开始渲染广告
                }
            }
        });

    }

    @Override
    protected void disposeError(YdError ydError) {
        LogcatUtil.e("interstitial-error-tt ==== " + ydError.toString());
        // The error code is the string "202" followed by the SDK code, e.g. SDK code 40001 gives
        // "20240001", with the SDK message passed alongside.
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + ydError.getCode(), ydError.getMsg());
        onFailed();
    }

    /**
     * Attaches the show, click, dismiss and render callbacks, and adds a download listener only
     * when the ad's interaction type is 4. The guard tests the field rather than the argument,
     * which handle always passes as the same object.
     */
    final void bindAdListener(TTNativeExpressAd ad) {
        if(mTTAd == null){
            return;
        }
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                onDismissed();
            }

            @Override
            public void onAdClicked(View view, int type) {
                // A click is reported to the server before it is forwarded to the base class with
                // an empty string.
                ReportHelper.getInstance().reportClick(key, uuid, ration);
                onYdAdClick("");
            }

            @Override
            public void onAdShow(View view, int type) {
                onDisplay();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                disposeError(new YdError("onRenderFail"));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                isIntersReady = true;
                onYdAdSuccess();
            }
        });

        //若该广告为下载广告（交互类型4），则设置下载监听
        if(ad.getInteractionType() != 4){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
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
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    @Override
    public void showInterstitialAd() {
        // The base implementation runs first; the ad is shown in the current activity only when
        // one is loaded and the ready flag is still set.
        super.showInterstitialAd();
        if(mTTAd != null && isIntersReady){
            mTTAd.showInteractionExpressAd(activityRef.get());
            // Clearing the ready flag means a second call cannot show the same ad again; the ad
            // is kept for destroy.
            isIntersReady = false;
        }
    }

    /**
     * Supplies the suffix of the registry key built in load.
     */
    private static int networkType() {
        return 2;
    }

}
