/*
 * Detects a display cutout from the decor view's root insets; below API 28, or while those insets
 * are null because the view is not attached, it returns false.
 */
package com.yd.em.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * 异形屏（刘海屏）判断
 */
public class AlienUtil {

    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
