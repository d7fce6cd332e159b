package com.kwad.sdk.core.log;

import android.util.Log;

/** Stand-in for the Kuaishou SDK's error logger: writes the throwable to the Android log. */
public class ErrorLogger {
    public static void log(Throwable throwable) {
        Log.e("KsAdSDK", "error", throwable);
    }
}
