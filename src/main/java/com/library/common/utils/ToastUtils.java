/*
 * Shows toasts from any thread: main-thread calls show at once, others post to a static
 * main-looper handler.
 */
package com.library.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.library.base.app.BaseApp;

/** Short toasts from any thread, shown on the main thread with the application context. */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // BaseApp.getApp must already be set, that is, the application's onCreate has run.
            Toast.makeText(BaseApp.getApp(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // A toast needs a looper thread, so off-main calls are posted instead of shown
            // directly.
            MAIN.post(() -> Toast.makeText(BaseApp.getApp(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}
