/*
 * Callbacks of YdIcon: the icon view once shown, or the failure.
 */
package com.yd.ydsdk.listener;

import android.view.View;

import com.yd.config.exception.YdError;

/**
 * Icon callbacks of YdIcon.
 */
public interface IIcon {
    void onAdDisplay(View iconView);

    void onAdFailed(YdError error);
}
