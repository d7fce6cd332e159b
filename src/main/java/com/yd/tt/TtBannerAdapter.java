/*
 * Banner adapter that requests one express banner from the openadsdk library and forwards its
 * lifecycle to the base adapter. load registers the class only when the SDK class is present.
 * handle reports a request, initializes the SDK, and asks for one ad. On arrival, the first ad is
 * kept in mTTAd, its listeners are bound, its view goes to onYdAdSuccess, and it is rendered. Most
 * failures go through disposeError, which logs, reports and calls onFailed. destroy releases the
 * held ad.
 */
package com.yd.tt;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewBannerAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

import java.util.List;

public class TtBannerAdapter extends AdViewBannerAdapter {
    TTNativeExpressAd mTTAd;
    boolean mHasShowDownloadActive = false;

    /**
     * Class.forName probes for the SDK; if it is missing, the exception is swallowed and the
     * adapter is never registered. The registry key becomes "头条_1" because networkType returns 1.
     */
    public static void load(AdViewAdRegistry registry, Context... contexts) {
        LogcatUtil.d("YdSDK-TT-Banner", "load");
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            registry.registerClass("头条" + "_" + networkType(), TtBannerAdapter.class);
        } catch (ClassNotFoundException ignored) {
        }
    }

    private static int networkType() {
        return 1;
    }

    @Override
    protected void disposeError(YdError error) {
        LogcatUtil.e("YdSDK-TT-Banner", new YdError(error.getCode(), error.getMsg()).toString());
        // The reported code is the string "202" followed by the error code, so code 5 becomes
        // "2025".
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + error.getCode(), error.getMsg());
        onFailed();
    }

    @Override
    public void handle() {
        // When config data is not ready, nothing is reported and no failure callback fires.
        if (isConfigDataReady()) {
            ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
            // An init failure goes through disposeError, so it is logged, reported and ends in
            // onFailed.
            if (!TTAdManagerHolder.newInstance().init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId)) {
                disposeError(new YdError("TT Spread not init."));
                return;
            }
            final TTAdManager mTTAdManager = TTAdManagerHolder.get();
            // A null manager skips disposeError and calls listener.onAdFailed directly, so no
            // error report or onFailed happens on this path.
            if (mTTAdManager == null) {
                if (null == listener) {
                    return;
                }
                listener.onAdFailed(new YdError("no ad fill"));
                return;
            }
            final TTAdNative mTTAdNative = mTTAdManager.createAdNative(activityRef.get());
            // Exactly one ad is requested. The express size comes from the adapter's width and
            // height, while the image size is fixed at 640x320.
            mTTAdNative.loadBannerExpressAd(new AdSlot.Builder()
                            .setCodeId(adPlace.adPlaceId)
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(width, height)
                            .setImageAcceptedSize(640, 320)
                            .build(),
                    new TTAdNative.NativeExpressAdListener() {

                        @Override
                        public void onError(int code, String message) {
                            disposeError(new YdError("onError [" + code + "]:" + message));
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // A missing listener or an empty ad list ends in onFailed without an
                            // error report.
                            if (null == listener) {
                                onFailed();
                                return;
                            }
                            if (ads == null || ads.size() == 0) {
                                onFailed();
                                return;
                            }
                            // Only the first ad is used. Listeners are bound before success is
                            // signalled, and render runs last so its render callbacks reach the
                            // bound listener.
                            mTTAd = ads.get(0);
                            bindAdListener();
                            onYdAdSuccess(mTTAd.getExpressAdView());
                            mTTAd.render();
                        }
                    });
        }
    }

    /**
     * 绑定广告行为
     */
    final void bindAdListener() {
        if (mTTAd == null) {
            return;
        }
        // Dislike callbacks are registered but take no action.
        mTTAd.setDislikeCallback(activityRef.get(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value) {

            }

            @Override
            public void onCancel() {

            }
        });
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogcatUtil.d("YdSDK-TT-Banner", "onAdClicked:type:" + type);
                // A click is reported before the base adapter is notified, with an empty string
                // argument.
                ReportHelper.getInstance().reportClick(key, uuid, ration);
                onYdAdClick("");
            }

            @Override
            public void onAdShow(View view, int type) {
                // The valid-exposure report is sent only when the SDK calls onAdShow.
                ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
                LogcatUtil.d("YdSDK-TT-Banner", "onAdShow:type:" + type);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogcatUtil.d("YdSDK-TT-Banner", "onRenderFail:code:" + code + "msg:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogcatUtil.d("YdSDK-TT-Banner", "onRenderSuccess");
            }
        });
        // 4: download interaction type
        if (mTTAd.getInteractionType() != 4) {
            return;
        }
        mTTAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag only ever moves from false to true; nothing here resets it.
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
    public void destroy() {
        // The null check covers destroy being called before any ad has loaded or after a failed
        // load.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
