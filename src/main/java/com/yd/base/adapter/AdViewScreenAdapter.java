/*
 * Screen ad adapters read their listener, container and skip view from the AdViewScreenManager
 * once in initAdapter. They then report display, skip and click to that listener, and each report
 * is dropped when no listener was found.
 */
package com.yd.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yd.base.interfaces.AdViewScreenListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewScreenManager;
import com.yd.common.pojo.Ration;

/**
 * Base of the screen adapters: shown in the manager's viewGroup, with its skip view.
 */
public abstract class AdViewScreenAdapter extends AdViewAdapter {

    protected AdViewScreenListener listener;
    protected ViewGroup viewGroup;
    protected View skipView;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // The listener is looked up by this adapter's key with the _screen suffix; a null result
        // leaves every callback below silent.
        listener = (AdViewScreenListener) adViewManager.getAdInterface(key, "_screen");
        // The manager must be an AdViewScreenManager, or this cast throws ClassCastException.
        viewGroup = ((AdViewScreenManager) adViewManager).viewGroup;
        skipView = ((AdViewScreenManager) adViewManager).skipView;
    }

    /**
     * onSuccess runs before the listener hears onAdDisplay.
     */
    protected void onYdAdSuccess() {
        onSuccess();
        if (listener != null) listener.onAdDisplay();
    }

    /** The user skipped the screen ad. */
    protected void skipCallback() {
        if (listener != null) listener.onAdSkipped();
    }

    protected void onYdAdClick(String adId) {
        if (listener != null) listener.onAdClick(adId);
    }
}
