/*
 * Common part of draw video adapters. It copies the listener, ad count and size from an
 * AdViewDrawVideoManager, and passes loaded views and clicks to the listener.
 */
package com.yd.base.adapter;

import android.content.Context;
import android.view.View;

import com.yd.base.interfaces.AdViewDrawVideoListener;
import com.yd.base.manager.AdViewDrawVideoManager;
import com.yd.base.manager.AdViewManager;
import com.yd.common.pojo.Ration;

import java.util.List;

/**
 * Base of the draw video adapters: rendered video views of a size to the listener.
 */
public abstract class AdViewDrawVideoAdapter extends AdViewAdapter {

    protected AdViewDrawVideoListener listener;
    protected int adCount;
    protected int width;
    protected int height;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        listener = (AdViewDrawVideoListener) adViewManager.getAdInterface(key, "_draw_video");
        AdViewDrawVideoManager manager = (AdViewDrawVideoManager) adViewManager;
        // A count of 0 or less becomes 1, so 0 asks for one ad while 3 stays 3.
        adCount = manager.adCount > 0 ? manager.adCount : 1;
        width = manager.width;
        height = manager.height;
    }

    protected void onYdAdSuccess(List<View> views) {
        // The success is recorded even when no listener is registered; the views are then dropped.
        onSuccess();
        if (listener != null) listener.onAdViewLoaded(views);
    }

    protected void onYdAdClick(String adId) {
        if (listener != null) listener.onAdClick(adId);
    }
}
