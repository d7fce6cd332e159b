/*
 * Application class that keeps itself in a static field when it starts, so code without a Context
 * can reach it. It can also tell whether its own process is in the foreground.
 */
package com.library.base.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

public class BaseApp extends Application {

    private static BaseApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getApp returns null.
        app = this;
    }

    public static BaseApp getApp() {
        return app;
    }

    /** Whether this app's process is the one in the foreground. */
    public boolean isTopRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // The system may return null instead of an empty list; both end as false.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named exactly as the package matches; extra processes named with a
            // colon suffix are skipped.
            if (info.processName.equals(getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
