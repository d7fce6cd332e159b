package com.kwad.sdk.utils;

import android.os.SystemClock;

/** Stand-in for the Kuaishou SDK's repeated-click guard: skips a click within 500 ms of the last one taken. */
public class ClickGuard {
    private static long lastClick = -1;

    public static synchronized boolean shouldSkip() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick >= 0 && now >= lastClick && now - lastClick < 500) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
