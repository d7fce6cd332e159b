/*
 * Handles the HTTP reply to a self-rendered ad request. Each outcome measures the time since
 * startTime and reports it, and any error, to EventReporter under slotId and position. On failure
 * it calls listener.onError on the thread that delivered the reply. A successful reply is parsed
 * into AdData and handed, together with this handler, to an ExpressAdLoadedTask posted to the UI
 * thread, so that task can read the final fields set once in the constructor.
 */
package com.jd.ad.sdk.loader;

import android.util.Log;

import com.jd.ad.sdk.data.AdData;
import com.jd.ad.sdk.log.LogUtils;
import com.jd.ad.sdk.net.HttpClient;
import com.jd.ad.sdk.net.HttpResponse;
import com.jd.ad.sdk.report.EventReporter;
import com.jd.ad.sdk.slot.AdSlotInfo;
import com.jd.ad.sdk.util.ThreadUtils;

import java.net.HttpURLConnection;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

/**
 * 自渲染广告获取回调
 */
public class ExpressAdResponseHandler implements HttpClient.Callback {

    public final NativeAdLoader.NativeAdLoadListener listener;
    /**
     * Wall-clock millis from System.currentTimeMillis; each callback reports now minus this, so a
     * start at 1000 and a reply at 1350 reports "350".
     */
    public final long startTime;
    public final String slotId;
    /**
     * Passed unchanged as the last argument of every EventReporter call.
     */
    public final int position;
    public final AdLoadManager owner;
    public final AdSlotInfo slotInfo;

    public ExpressAdResponseHandler(AdLoadManager owner,
                                    long startTime,
                                    NativeAdLoader.NativeAdLoadListener loadListener,
                                    String slotId,
                                    int position,
                                    AdSlotInfo slotInfo) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        this.owner = owner;
        this.startTime = startTime;
        this.listener = loadListener;
        this.slotId = slotId;
        this.position = position;
        this.slotInfo = slotInfo;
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
        // Measured before the body is read or parsed, so that time is not included.
        long loadDuration = System.currentTimeMillis() - startTime;
        try {
            // For a non-HTTP-200 reply, the body is read, then the listener is told. The body is
            // then reported as the load error, or "" when there is none, followed by the duration.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                String body = "";
                if (response.getBody() != null) {
                    body = response.getBody().string();
                }
                // The listener sees only the status text, e.g. 404 gives "error code: 404"; the
                // body goes only to the report.
                listener.onError(response.getCode(), "error code: " + response.getCode());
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
                // The duration carries the parsed code, not the HTTP status, and is reported
                // before that code is checked.
                EventReporter.report(slotId,
                        EventReporter.LOAD_DURATION,
                        adData.getCode(),
                        "" + loadDuration,
                        position);

                // A non-zero code is a failure even on HTTP 200; it is reported first, then passed
                // with its message to the listener.
                if (adData.getCode() != 0) {
                    EventReporter.report(slotId,
                            EventReporter.LOAD_ERROR,
                            adData.getCode(),
                            adData.getMessage(),
                            position);
                    listener.onError(adData.getCode(), adData.getMessage());
                } else {
                    // Code 0 is the only success path; the task is posted and this method returns
                    // without waiting for it.
                    ThreadUtils.runOnUiThread(new ExpressAdLoadedTask(this, adData));
                }
            }

        } catch (Exception e) {
            LogUtils.buildMessage("loadExpressAd error:").append(Log.getStackTraceString(e)).toString();
            // Any exception from reading or parsing in either branch lands here; the duration uses
            // the fixed code -900, while the error report and the listener get the HTTP status and
            // the exception message, which may be null.
            EventReporter.report(slotId,
                    EventReporter.LOAD_DURATION,
                    -900,
                    "" + loadDuration,
                    position);
            listener.onError(response.getCode(),e.getMessage());
            EventReporter.report(slotId,
                    EventReporter.LOAD_ERROR,
                    response.getCode(),
                    e.getMessage(),
                    position);

        }
    }


    @Override
    public void onFailure(int exceptionCode, String errorMsg) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Called when no response was obtained; both reports use exceptionCode and come before the
        // listener, and the error is filed as REQUEST_ERROR rather than LOAD_ERROR.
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
        listener.onError(exceptionCode, errorMsg);
    }
}
