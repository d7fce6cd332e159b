package com.jd.ad.sdk.loader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.data.AdData;
import com.jd.ad.sdk.action.AdActionHandler;
import com.jd.ad.sdk.slot.AdSlotInfo;

/**
 * 广告展示对象提供各广告相关的方法操作
 */
public interface NativeAdController{

    /**
     * Listener for receiving events native show
     */
    interface NativeAdViewListener {

        /**
         * when the native ad show
         */
        void onAdShow(View view, AdData adData);

        /**
         * when the native ad render success or failed.
         */
        void onAdRender(View view, AdData adData, boolean success, AdActionHandler adActionHandler, int requestId);

        /**
         * when the native ad clicked
         */
        void onAdClick(View view, AdData adData);

        /**
         * when the native ad closed
         */
        void onAdClose(View view, AdData adData);

        /**
         * when the native ad error
         */
        void onAdError(int adErrorCode, String adErrorMsg);
    }

    /**
     * Places the ad's view into the given container. Callers can instead inflate a view for a
     * style and bind it themselves. Show, render, click, close and error events arrive through
     * NativeAdViewListener.
     */
    void renderInto(Context context, ViewGroup container);

    /**
     * 拿到当前广告的view对象
     */
     View getAdView();

    /**
     * @param adStyle 广告样式
     */
     View inflateView(Context context, int adStyle);

    /**
     * 提供与view绑定的方法
     *
     * @param view 广告view
     */
     void bindView(View view);

    /**
     * 提供获取广告数据的方法
     *
     * @return 返回广告数据
     */
     AdData getData();

    /**
     * @param activityContext  上下文
     */
     void loadAd(Context activityContext, AdSlotInfo slotInfo);

    /**
     * 设置广告监听器
     *
     * @param adViewListener 广告监听器
     */
     void setListener(NativeAdViewListener adViewListener);

    /**
     * 销毁广告数据
     */
     void destroy();
}
