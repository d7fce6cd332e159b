/*
 * Callbacks of YdTemplate: the ready views, a view that closed, a click with its position and id,
 * or the failure.
 */
package com.yd.ydsdk.listener;

import android.view.View;

import java.util.List;

import com.yd.config.exception.YdError;

/**
 * Template callbacks of YdTemplate.
 */
public interface ITemplate {
    void onAdDisplay(List<View> adList);

    void onAdClose(View view);

    void onAdClick(int position, String resource);

    void onAdFailed(YdError error);
}
