/*
 * Handles the HTTP reply to a native ad request and turns it into a typed native ad. It reports
 * load duration and errors to EventReporter under slotId and position. Every failure calls
 * callback.nativeAdDidFail with a null ad and an error built from a code and a message. On success
 * it builds a Feed, Banner, Interstitial or Splash ad chosen by adType through NativeAdTypeMap. It
 * then posts a NativeAdLoadedTask holding this handler and that ad to the UI thread, and tells
 * owner of the load.
 */
package com.jd.ad.sdk.loader;

import android.util.Log;

import com.jd.ad.sdk.config.AdConfig;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.data.AdData;
import com.jd.ad.sdk.log.LogUtils;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadErrorBuilder;
import com.jd.ad.sdk.nativead.BannerNativeAd;
import com.jd.ad.sdk.nativead.FeedNativeAd;
import com.jd.ad.sdk.nativead.InterstitialNativeAd;
import com.jd.ad.sdk.nativead.SplashNativeAd;
import com.jd.ad.sdk.net.HttpClient;
import com.jd.ad.sdk.net.HttpResponse;
import com.jd.ad.sdk.report.EventReporter;
import com.jd.ad.sdk.util.ThreadUtils;

import java.net.HttpURLConnection;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

/**
 * 原生广告获取回调
 */
public class NativeAdResponseHandler implements HttpClient.Callback {
    /**
     * Told of each successful load through onNativeAdLoaded on the thread that delivered the
     * reply, right after the task is posted, so it may run before the task does.
     */
    public final AdLoadManager owner;
    public final long startTime;
    public final JadNativeAdCallback callback;
    public final String slotId;
    public final int position;
    /**
     * Must be non-null: its ordinal indexes NativeAdTypeMap on the success path.
     */
    public final AdConfig.AdType adType;
    /**
     * Given to the ad constructor and read for its placement id on success, so it must be non-null
     * there.
     */
    public final JadNativeSlot slot;

    public NativeAdResponseHandler(AdLoadManager owner,
                                   long startTime,
                                   JadNativeAdCallback callback,
                                   String slotId,
                                   int position,
                                   AdConfig.AdType adType,
                                   JadNativeSlot slot) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        this.owner = owner;
        this.startTime = startTime;
        this.callback = callback;
        this.slotId = slotId;
        this.position = position;
        this.adType = adType;
        this.slot = slot;
    }

    /**
     * 执行结果回调
     *
     * @param response 网络访问结果
     */
    @Override
    public void onResponse(HttpResponse response) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Taken before the body is read or parsed; a start at 1000 and a reply at 1420 reports
        // "420".
        long loadDuration = System.currentTimeMillis() - startTime;

        try {
            // For a non-HTTP-200 reply, the body is read, then the callback fails with a null ad.
            // The body (or "") and the duration are reported afterwards.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                String body = "";
                if (response.getBody() != null) {
                    body = response.getBody().string();
                }
                // The callback hears first and gets only the status text, such as "error code:
                // 500"; the body goes only to the load-error report.
                callback.nativeAdDidFail(null, JadErrorBuilder.buildError(response.getCode(), "error code: " + response.getCode()));
                EventReporter.report(slotId,
                        EventReporter.LOAD_ERROR,
                        response.getCode(),
                        body,
                        position);
                EventReporter.report(slotId,
                        EventReporter.LOAD_DURATION,
                        response.getCode(),
                        "" + loadDuration,
                        position);
            } else {
                // 构造res数据
                AdData adData = AdData.parse(response.getBody().string());
                // The duration carries the parsed code, not the HTTP status, and is sent before
                // that code is checked.
                EventReporter.report(slotId,
                        EventReporter.LOAD_DURATION,
                        adData.getCode(),
                        "" + loadDuration,
                        position);

                // A non-zero code fails the load even on HTTP 200; here the report precedes the
                // callback.
                if (adData.getCode() != 0) {
                    EventReporter.report(slotId,
                            EventReporter.LOAD_ERROR,
                            adData.getCode(),
                            adData.getMessage(),
                            position);
                    callback.nativeAdDidFail(null, JadErrorBuilder.buildError(adData.getCode(), adData.getMessage()));
                } else {
                    // Stays null for any type whose table entry is 0, and the task is then posted
                    // with a null ad.
                    JadNativeAd jadNativeAd = null;
                    // other ad types yield no ad object
                    switch (NativeAdTypeMap.AD_TYPE_CASES[adType.ordinal()]) {
                        case 1:
                            jadNativeAd = new FeedNativeAd(adData, slot, slotId);
                            break;
                        case 2:
                            jadNativeAd = new BannerNativeAd(adData, slot, slotId);
                            break;
                        case 3:
                            jadNativeAd = new InterstitialNativeAd(adData, slot, slotId);
                            break;
                        case 4:
                            jadNativeAd = new SplashNativeAd(adData, slot, slotId);
                            break;
                        default:
                            break;
                    }

                    ThreadUtils.runOnUiThread(new NativeAdLoadedTask(this, jadNativeAd));
                    // Reached only for code 0, whatever ad was built, including null.
                    owner.onNativeAdLoaded(slotId, slot.getPlacementId(), adType);
                }
            }
        } catch (Exception e) {
            LogUtils.buildMessage("loadNativeAd error:").append(Log.getStackTraceString(e)).toString();
            // Any exception from reading or parsing lands here; the callback and the error report
            // use the HTTP status and the exception message, which may be null, while the duration
            // uses the fixed code -900.
            callback.nativeAdDidFail(null, JadErrorBuilder.buildError(response.getCode(), e.getMessage()));
            EventReporter.report(slotId,
                    EventReporter.LOAD_ERROR,
                    response.getCode(),
                    e.getMessage(),
                    position);
            EventReporter.report(slotId,
                    EventReporter.LOAD_DURATION,
                    -900,
                    "" + loadDuration,
                    position);
        }
    }

    /**
     * 遇到异常情况的回调
     *
     * @param exceptionCode 错误码
     * @param errorMsg 相关错误描述
     */
    @Override
    public void onFailure(int exceptionCode, String errorMsg) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // No response was obtained; the duration and a REQUEST_ERROR report go out with
        // exceptionCode before the callback fails.
        long loadDuration = System.currentTimeMillis() - startTime;
        EventReporter.report(slotId,
                EventReporter.LOAD_DURATION,
                exceptionCode,
                "" + loadDuration,
                position);
        EventReporter.report(slotId,
                EventReporter.REQUEST_ERROR,
                exceptionCode,
                errorMsg,
                position);
        callback.nativeAdDidFail(null, JadErrorBuilder.buildError(exceptionCode, errorMsg));
    }
}
