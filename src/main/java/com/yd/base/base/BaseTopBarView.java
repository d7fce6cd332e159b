/*
 * The light test parses the stored master colour and weighs its three channels into one brightness
 * value.
 */
package com.yd.base.base;

import android.graphics.Color;

import com.yd.base.helper.HDBaseDataStorage;

/**
 * The top bar's look: whether the master colour is light, so its text goes dark.
 */
public class BaseTopBarView {

    /**
     * True when the master colour's luminance is above one half.
     */
    public static boolean isLightColor() {
        int color;
        try {
            color = Color.parseColor(HDBaseDataStorage.getInstance().getMasterColor());
        } catch (Exception e) {
            // A missing or unparsable colour string counts as dark, so the top bar text keeps its
            // default.
            return false;
        }
        // The weights are 0.299, 0.587 and 0.114. White gives 1.0 and is light; pure red #FF0000
        // gives 0.299 and is dark.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
