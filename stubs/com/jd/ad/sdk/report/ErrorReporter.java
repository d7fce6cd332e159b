package com.jd.ad.sdk.report;

import android.util.Log;

/** Stand-in for the JD SDK's error reporter: the report goes to the Android log. */
public class ErrorReporter {
    public static final String CATEGORY = "sdk";
    public static final String SUB_CATEGORY = "io";

    public static void report(String category, String subCategory, int code, String message) {
        Log.e("JadYunSdk", category + "/" + subCategory + " " + code + ": " + message);
    }
}
