/*
 * Callbacks of YdNative: the list of native ad data for the app to lay out, or the failure.
 */
package com.yd.ydsdk.listener;

import com.yd.common.pojo.YdNativePojo;

import java.util.List;

import com.yd.config.exception.YdError;

/**
 * Native callbacks of YdNative.
 */
public interface INative {
    void onAdDisplay(List<YdNativePojo> ydNativeData);

    void onAdFailed(YdError error);
}
