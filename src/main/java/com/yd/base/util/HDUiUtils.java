/*
 * Static helpers with no state.
 */
package com.yd.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * UI helpers of the task centre.
 */
public class HDUiUtils {

    /** A short toast; nothing for a missing context or an empty text. */
    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        // Uses the application context, so the toast does not hold on to a closing screen.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
