/*
 * Common part of native ad adapters. It copies the count, size and logo flag from an
 * AdViewNativeManager; unlike the other adapters, it does not fetch a listener here.
 */
package com.yd.base.adapter;

import android.content.Context;
import android.view.View;

import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewNativeManager;
import com.yd.common.pojo.Ration;

/**
 * Base of the native adapters: the manager hands the listener to handle(listener).
 */
public abstract class AdViewNativeAdapter extends AdViewAdapter {

    protected AdViewNativeListener listener;
    protected int adCount;
    protected int width;
    protected int height;
    protected boolean showLogo;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        AdViewNativeManager manager = (AdViewNativeManager) adViewManager;
        // A count of 0 or less is raised to 1.
        adCount = manager.adCount > 0 ? manager.adCount : 1;
        width = manager.width;
        height = manager.height;
        showLogo = manager.showLogo;
    }

    public abstract void handle(AdViewNativeListener listener);

    /** A click on a view of one of the loaded ads. */
    protected void onYdAdClick(View view) {
        // Nothing in this class assigns listener, so clicks are dropped until handle stores one.
        // The clicked view is ignored, and the listener always gets index 0 and an empty id.
        if (listener != null) listener.onAdClick(0, "");
    }
}
