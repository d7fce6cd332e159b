package com.jd.ad.sdk.report;

import android.util.Log;

/** Stand-in for the JD SDK's load event reporter: the report service is not rebuilt, events go to the log. */
public class EventReporter {
    public static final String TAG = "JadEvent";
    public static final int LOAD_ERROR = 1;
    public static final int LOAD_DURATION = 2;
    public static final int REQUEST_ERROR = 3;

    public static void report(String slotId, int event, int code, String message, int position) {
        Log.i(TAG, slotId + " " + event + " " + code + " " + message + " " + position);
    }
}
