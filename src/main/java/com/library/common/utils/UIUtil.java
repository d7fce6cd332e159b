/*
 * Converts dp to pixels and makes room under the status bar by adding padding.
 */
package com.library.common.utils;

import android.content.Context;
import android.view.View;

/** Size conversion and status-bar room for views. */
public class UIUtil {

    public static int dip2px(Context context, float dp) {
        // The + 0.5f rounds: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Adds the status bar's height to the view's top padding, so its content starts below the bar. */
    public static void setStatusBarPadding(Context context, View view) {
        // The height is added to the current padding, so calling twice adds it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtils.getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
