/*
 * Outcome of a JDSpreadNative request; onFinish follows onDisplayed by overTime seconds.
 */
package com.yd.jd;

import com.yd.config.exception.YdError;

/**
 * Callbacks of the self-rendered JD splash (JDSpreadNative).
 */
public interface JDSpreadAdListener {

    void onLoadFailed(YdError error);

    void onDisplayed();

    void onAdClicked();

    void onFinish();
}
