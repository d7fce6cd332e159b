/*
 * Common part of banner ad adapters. After the base setup it takes the banner listener and size
 * from the manager, and the success and click hooks forward to that listener.
 */
package com.yd.base.adapter;

import android.content.Context;
import android.view.View;

import com.yd.base.interfaces.AdViewBannerListener;
import com.yd.base.manager.AdViewBannerManager;
import com.yd.base.manager.AdViewManager;
import com.yd.common.pojo.Ration;

/**
 * Base of the banner adapters: the banner listener of the manager and the size asked for.
 */
public abstract class AdViewBannerAdapter extends AdViewAdapter {

    protected AdViewBannerListener listener;
    protected int width;
    protected int height;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // The manager must be an AdViewBannerManager, or the casts below throw ClassCastException.
        listener = (AdViewBannerListener) adViewManager.getAdInterface(key, "_banner");
        width = ((AdViewBannerManager) adViewManager).width;
        height = ((AdViewBannerManager) adViewManager).height;
    }

    /** The banner view is ready: the request succeeded and the view goes to the listener. */
    protected void onYdAdSuccess(View view) {
        // The base success is recorded before the view is handed over; with no listener the view
        // is dropped.
        onSuccess();
        if (listener != null) listener.onReceived(view);
    }

    protected void onYdAdClick(String adId) {
        if (listener != null) listener.onAdClick(adId);
    }
}
