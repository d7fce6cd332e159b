/*
 * Formats countdown seconds as clock text for the task centre.
 */
package com.yd.base.util;

import java.util.Locale;

/**
 * Countdown texts of the task centre.
 */
public class DataUtil {

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on; "" once nothing is left. */
    public static String formatTime(int seconds) {
        if (seconds <= 0) {
            return "";
        }
        // For 3725 seconds: h=1, m=2, s=5, giving "01:02:05"; 59 gives "00:59".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
