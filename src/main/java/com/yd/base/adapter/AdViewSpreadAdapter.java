/*
 * Splash adapters copy the container, skip view, skip click listener, display time and size out of
 * the AdViewSpreadManager once in initAdapter. A later reassignment of those manager fields is
 * therefore not seen here. Display, click and close then go to the listener found under the
 * _spread suffix, and each is skipped when that listener is null.
 */
package com.yd.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yd.base.interfaces.AdViewSpreadListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewSpreadManager;
import com.yd.common.pojo.Ration;

/**
 * Base of the splash adapters: shown in the manager's viewGroup, with its skip view.
 */
public abstract class AdViewSpreadAdapter extends AdViewAdapter {

    protected AdViewSpreadListener listener;
    protected ViewGroup viewGroup;
    protected View skipView;
    protected View.OnClickListener skipClickListener;
    /** Seconds the splash stays on screen. */
    protected int overTime;
    protected int width;
    protected int height;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        listener = (AdViewSpreadListener) adViewManager.getAdInterface(key, "_spread");
        // The manager must be an AdViewSpreadManager, or the cast throws.
        AdViewSpreadManager manager = (AdViewSpreadManager) adViewManager;
        viewGroup = manager.viewGroup;
        skipView = manager.skipView;
        skipClickListener = manager.skipClickListener;
        overTime = manager.overTime;
        width = manager.width;
        height = manager.height;
    }

    protected void onYdAdSuccess() {
        // onSuccess comes before onAdDisplay, the same order the other adapters use.
        onSuccess();
        if (listener != null) listener.onAdDisplay();
    }

    protected void onYdAdClick(String adId) {
        if (listener != null) listener.onAdClick(adId);
    }

    protected void onYdAdClose() {
        if (listener != null) listener.onAdClose();
    }

    /**
     * Sends the same onAdClose as onYdAdClose, so the listener cannot tell a dismissal from a
     * close.
     */
    protected void onDismissed() {
        if (listener != null) listener.onAdClose();
    }
}
