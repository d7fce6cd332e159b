package com.jd.ad.sdk.util;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the JD SDK's thread helper: posts a task to the main thread. */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        MAIN.post(task);
    }
}
