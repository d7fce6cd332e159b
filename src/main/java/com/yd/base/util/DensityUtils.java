/*
 * Adds only a setter that forwards the app context to HDDeviceUtil.setContext; every conversion is
 * inherited.
 */
package com.yd.base.util;

import android.content.Context;

/**
 * dp/px conversions of {@link HDDeviceUtil}, under the name the task centre and YdAdManager use.
 */
public class DensityUtils extends HDDeviceUtil {

    public static void setAppContext(Context context) {
        setContext(context);
    }
}
