package com.jd.ad.sdk.util;

import android.content.Context;

/** Stand-in for the JD SDK's application context holder (set when the SDK starts). */
public class ContextHolder {
    private static Context context;

    public static void setContext(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
