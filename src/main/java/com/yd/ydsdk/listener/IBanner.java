/*
 * Callbacks YdBanner gives the app: the banner view, its closing, or the failure.
 */
package com.yd.ydsdk.listener;

import android.view.View;

import com.yd.config.exception.YdError;

/**
 * Banner callbacks of YdBanner.
 */
public interface IBanner {
    void onBannerReceived(View banner);

    void onClose();

    void onAdFailed(YdError error);
}
