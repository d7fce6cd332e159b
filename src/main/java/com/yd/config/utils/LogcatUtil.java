/*
 * Sends SDK logging to android.util.Log. Debug and info lines are written only while isDebug is
 * set; warnings and errors are always written.
 */
package com.yd.config.utils;

import android.util.Log;

/**
 * Logcat output of the ad SDK under the tag "YdSDK" unless a tag is given.
 */
public class LogcatUtil {

    private static final String TAG = "YdSDK";

    /** Debug and info lines are written only while this is set. */
    public static boolean isDebug;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // A null message is logged as the text "null".
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
