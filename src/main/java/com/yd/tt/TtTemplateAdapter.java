/*
 * Adapts the ad SDK's native express (template) ads to the base template-adapter contract. The
 * static load call registers this class under "头条_10" only when the SDK's TTAdNative class can be
 * loaded by reflection. handle reports a request, initialises the SDK manager, builds an ad slot
 * and asks for adCount express ads. Each returned ad has its view collected, its listeners bound
 * and its render started, and then the whole view list goes to the listener in one onReceived
 * call. Errors pass through disposeError, which logs, reports and forwards them, and destroy
 * releases the ads kept in adList.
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
import com.yd.base.adapter.AdViewTemplateAdapter;
import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲模板广告
 */
public class TtTemplateAdapter extends AdViewTemplateAdapter {
    /**
     * Shared by the download listeners of every ad bound here, so one ad's onIdle clears a flag
     * that another ad's onDownloadActive may have set.
     */
    boolean mHasShowDownloadActive = false;
    /**
     * Ads from the latest load, kept so destroy can release them; handle replaces the list on
     * every call.
     */
    private List<TTNativeExpressAd> adList;
    /**
     * Runs parallel to adList: index i holds the view of ad i, and the callbacks in bindAdListener
     * find their view by that index, so both lists must be appended together and in the same
     * order.
     */
    List<View> viewList;//需要返回的模板广告

    public TtTemplateAdapter() {
    }

    /**
     * Class.forName throws rather than returning null, so registration is skipped only through the
     * silently caught ClassNotFoundException when the SDK is absent.
     */
    public static void load(AdViewAdRegistry registry, Context... context) {
        LogcatUtil.d("YdSDK-TT-Template", "load");
        try {
            Class<?> clazz = Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            if (clazz != null) {
                //adapter的反射注册
                registry.registerClass("头条_" + networkType(), TtTemplateAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * 后台的网络类型的数字
     *
     * @return
     */
    private static int networkType() {
        // The returned number forms the registry key suffix, so load registers the key "头条_10";
        // changing it changes which key finds this adapter.
        return 10;
    }

    /**
     * Both lists are reset first; if isConfigDataReady fails, the method returns with no callback
     * to the listener. activityRef.get() is dereferenced without a check, so the activity must
     * still be alive when this runs.
     */
    @Override
    public void handle(AdViewTemplateListener listener) {
        LogcatUtil.d("YdSDK-TT-Template", "handle");
        this.listener = listener;
        viewList = new ArrayList<View>();
        adList = new ArrayList<TTNativeExpressAd>();
        if (isConfigDataReady()) {
            // The request is reported before SDK init, so a failed init still counts as a request
            // followed by an error report.
            ReportHelper.getInstance().reportRequest(key, uuid, ration, adCount);

            TTAdManagerHolder managerHolder = TTAdManagerHolder.newInstance();
            boolean initSuc = managerHolder.init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId);
            if (!initSuc) {
                disposeError(new YdError("TT Spread not init."));
                return;
            }
            TTAdManager ttAdManager = TTAdManagerHolder.get();
            // This path calls onAdFailed directly instead of disposeError, so it is neither
            // error-logged nor error-reported.
            if (ttAdManager == null) {
                LogcatUtil.d("YdSDK", "TT: ttAdManager is null");
                if (listener == null) return;
                listener.onAdFailed(new YdError("no ad fill"));
                return;
            }
            // A width of 0 or less becomes 640; a negative height becomes 0, and a height of 0 is
            // passed on unchanged, so for example (0, -5) is sent to the slot as 640 by 0.
            if (width <= 0) width = 640;
            if (height <= 0) height = 0;

            //创建TTAdNative对象
            TTAdNative mTTAdNative = ttAdManager.createAdNative(activityRef.get());
            // The slot asks for adCount ads, with express views sized width by height and images
            // sized 640 by 320.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adPlace.adPlaceId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(adCount)
                    .build();
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String msg) {
                    disposeError(new YdError(code, msg));
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                    // A null or empty result becomes error 110, which disposeError reports with
                    // the code "202110".
                    if (ads == null || ads.size() == 0) {
                        LogcatUtil.d("YdSDK-TT-Template", "onNativeExpressAdLoad'ads is null");
                        disposeError(new YdError(110, "ad is null!"));
                        return;
                    }
                    LogcatUtil.d("YdSDK-TT-Template", "onNativeExpressAdLoad size is " + ads.size());

                    // Success and display are reported once per load, before any ad renders; the
                    // on-screen display is reported separately by onAdShow in bindAdListener.
                    onSuccess();
                    ReportHelper.getInstance().reportDisplay(key, uuid, ration);

                    // Each view is added before bindAdListener(i, ad) so index i already resolves
                    // in viewList, and render is called only after the listeners are set, so its
                    // success or failure reaches onRenderSuccess or onRenderFail.
                    for (int i = 0; i < ads.size(); i++) {
                        TTNativeExpressAd ad = ads.get(i);
                        adList.add(ad);
                        viewList.add(ad.getExpressAdView());
                        bindAdListener(i, ad);
                        ad.render();
                    }
                    // The views are delivered right after their renders start, before any render
                    // result has arrived.
                    if (TtTemplateAdapter.this.listener == null) return;
                    listener.onReceived(viewList);
                }
            });
        }
    }

    @Override
    protected void disposeError(YdError error) {
        // adPlace is null-checked for the log only; the error code is reported as "202" followed
        // by the SDK code, then the error goes to the listener if there is one.
        LogcatUtil.e("YdSDK-TT-Template", "disposeError，" + new YdError(error.getCode(), error.getMsg())
                + "{key: " + key + ", appid: " + (adPlace != null ? adPlace.appId : "") + ", placeId: " + (adPlace != null ? adPlace.adPlaceId : "") + "}");
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + error.getCode(), error.getMsg());
        if (listener == null) return;
        listener.onAdFailed(error);
    }

    /**
     * 为广告设置监听器
     */
    private void bindAdListener(int index, TTNativeExpressAd ad) {
        // index is the ad's position in the current load, used to pick its view from viewList; the
        // dislike dialog is tied to the activity, which must still be alive here.
        ad.setDislikeCallback(this.activityRef.get(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // 用户选择不喜欢原因后，移除广告展示
                if (listener != null) {
                    listener.onClosed(viewList.get(index));
                }
                LogcatUtil.d("YdSDK", "bindAdListener1-onSelected");
            }

            @Override
            public void onCancel() {
                LogcatUtil.d("YdSDK", "bindAdListener2-onCancel");
            }
        });

        // Clicks pass the ad's index with an empty string; shows are reported as successful
        // displays but not forwarded to the listener.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogcatUtil.d("YdSDK", "bindAdListener-onAdDismiss");
                if (TtTemplateAdapter.this.listener == null) return;
                TtTemplateAdapter.this.listener.onClosed(viewList.get(index));
            }

            @Override
            public void onAdClicked(View view, int type) {
                LogcatUtil.d("YdSDK", "bindAdListener-onAdClicked");
                if (TtTemplateAdapter.this.listener == null) return;
                TtTemplateAdapter.this.listener.onAdClick(index, "");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogcatUtil.d("YdSDK", "bindAdListener-onAdShow");
                ReportHelper.getInstance().reportSuccessDisplay(key, uuid, ration);
                if (TtTemplateAdapter.this.listener == null) return;
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is reported as an inhibit and sent to onAdFailed, even though
                // this view may already have been delivered through onReceived.
                LogcatUtil.e("YdSDK-TT-Template", "bindAdListener-onRenderFail，{msg: " + msg + ", code: " + code + ", key: " + key + ", appid: " + (adPlace != null ? adPlace.appId : "") + ", placeId: " + (adPlace != null ? adPlace.adPlaceId : "") + "}");
                ReportHelper.getInstance().reportInhibit(key, uuid, ration);
                if (listener == null) return;
                listener.onAdFailed(new YdError(code, msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                LogcatUtil.d("YdSDK", "bindAdListener-onRenderSuccess");
            }
        });

        // 4: 下载类型的广告
        if (ad.getInteractionType() != 4) {
            // Ads of any other interaction type get no download listener.
            return;
        }
        //下载类型的广告注册下载监听器
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                mHasShowDownloadActive = false;
                LogcatUtil.d("YdSDK", "bindAdListener2-onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
                LogcatUtil.d("YdSDK", "bindAdListener2-onDownloadActive");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogcatUtil.d("YdSDK", "bindAdListener2-onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogcatUtil.d("YdSDK", "bindAdListener2-onDownloadFailed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogcatUtil.d("YdSDK", "bindAdListener2-onDownloadFinished");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogcatUtil.d("YdSDK", "bindAdListener2-onInstalled");
            }
        });
    }

    /**
     * This adapter does all its work in handle(listener).
     */
    @Override
    public void handle() {

    }

    @Override
    public void destroy() {
        // adList is null until handle has run; each ad from the latest load is destroyed, while
        // viewList keeps its views.
        if (adList != null) {
            for (TTNativeExpressAd ad : adList) {
                ad.destroy();
            }
        }
    }
}
