/*
 * Adds width and height helpers that read index 0 and index 1 of HDDeviceUtil.getScreenPx.
 */
package com.yd.config.utils;

import com.yd.base.util.HDDeviceUtil;

/**
 * The ad SDK's name for the device helpers of {@link HDDeviceUtil}, plus the screen size in pixels.
 */
public class DeviceUtil extends HDDeviceUtil {

    public static int getMobileWidth() {
        return getScreenPx()[0];
    }

    public static int getMobileHeight() {
        return getScreenPx()[1];
    }
}
