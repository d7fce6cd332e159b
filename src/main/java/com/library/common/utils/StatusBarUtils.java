/*
 * Pixel sizes of the display and the system bars. Real sizes come from the display metrics
 * including decorations, and plain sizes from resources. Bar heights come from the platform's
 * dimension resources looked up by name.
 */
package com.library.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen, status bar and navigation bar sizes in pixels. */
public class StatusBarUtils {

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics counts the whole panel, including the bars.
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** The whole display's height, bars included. */
    public static int getRealScreenHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    /** The height apps get, without the navigation bar. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getRealScreenWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int systemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // A missing resource gives id 0, so the size is 0 instead of an exception.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The navigation bar's height as the system declares it, shown or not. */
    public static int getNavBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    /** The room the navigation bar takes on screen now: below the window's visible frame. */
    public static int getNavBarVisHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // For example, a real height of 2400 and a frame bottom of 2274 give 126. If the frame
        // ends at the panel edge, the result is 0, and max keeps it from going negative.
        return Math.max(0, getRealScreenHeight(activity) - frame.bottom);
    }

    /** False while the window is full screen. */
    public static boolean isStatusBarShown(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // Only FLAG_FULLSCREEN is checked; bars hidden by other means still count as shown.
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }
}
