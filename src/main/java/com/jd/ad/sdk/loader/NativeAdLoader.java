/*
 * Declares the two ad-loading entry points. loadExpressAd reports through NativeAdLoadListener,
 * whose onAdLoaded gets the parsed AdData and slot and whose onError is inherited from
 * AdErrorCallback. loadNativeAd takes a native slot, an ad id and an ad style, and reports through
 * JadNativeAdCallback.
 */
package com.jd.ad.sdk.loader;

import android.content.Context;

import com.jd.ad.sdk.config.AdConfig;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.data.AdData;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.slot.AdSlotInfo;

public interface NativeAdLoader {

    /**
     * 自渲染广告加载
     */
    void loadExpressAd(Context context, AdSlotInfo slotInfo, NativeAdLoadListener listener);

    interface NativeAdLoadListener extends AdErrorCallback {

        /**
         * 广告加载成功回调
         */
        void onAdLoaded(AdData adData, AdSlotInfo slotInfo);

        /**
         * error callback
         */
        @Override
        void onError(int exceptionCode, String errorMsg);
    }

    /**
     * 加载原生对象
     *
     * @param context        上下文环境
     * @param nativeSlot     构造的原生广告槽位
     * @param adLoadListener 广告监听器
     */
    void loadNativeAd(
            Context context,
            JadNativeSlot nativeSlot,
            JadNativeAdCallback adLoadListener,
            String adid,
            AdConfig.AdType adStyle);
}
