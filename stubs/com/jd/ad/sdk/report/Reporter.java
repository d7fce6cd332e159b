package com.jd.ad.sdk.report;

import android.util.Log;

import com.jd.ad.sdk.constant.AdConstants;

import java.util.Arrays;

/** Stand-in for the JD SDK's ad event reporter: the report service is not rebuilt, reports go to the log. */
public class Reporter {
    public static final String TAG = "JadReporter";
    public static final int SIZE_ERROR = 7;

    public static void report(String requestId, String sessionId, String placementId, AdConstants.Channel channel,
                              AdConstants.AdAreaType areaType, int adType, long loadTime, int count, int index, int sizeType) {
        log("load", requestId, sessionId, placementId, channel, areaType, adType, loadTime, count, index, sizeType);
    }

    public static void report(String requestId, String sessionId, String placementId, AdConstants.Channel channel,
                              AdConstants.AdAreaType areaType, long loadTime, int width, int height, int adType, int count) {
        log("size", requestId, sessionId, placementId, channel, areaType, loadTime, width, height, adType, count);
    }

    public static void report(String requestId, String sessionId, String placementId, AdConstants.Channel channel,
                              AdConstants.AdAreaType areaType, int adType, AdConstants.EventType eventType, long loadTime, int count) {
        log(eventType.name().toLowerCase(), requestId, sessionId, placementId, channel, areaType, adType, loadTime, count);
    }

    public static void report(String sessionId, int errorType, int code, long loadTime, String requestId, String placementId,
                              AdConstants.Channel channel, AdConstants.AdAreaType areaType, int width, int height, int adType) {
        log("error", sessionId, errorType, code, loadTime, requestId, placementId, channel, areaType, width, height, adType);
    }

    public static void reportSuccess(String requestId, String sessionId, String placementId, AdConstants.Channel channel,
                                     AdConstants.AdAreaType areaType, long loadTime, int count) {
        log("success", requestId, sessionId, placementId, channel, areaType, loadTime, count);
    }

    private static void log(String event, Object... values) {
        Log.i(TAG, event + " " + Arrays.toString(values));
    }
}
