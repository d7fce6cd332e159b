/*
 * Template adapters take count, size and layout type from the AdViewTemplateManager in initAdapter
 * and hand received views to a listener. The listener is not read from the manager, so every
 * callback stays silent until the listener field holds a value.
 */
package com.yd.base.adapter;

import android.content.Context;
import android.view.View;

import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewTemplateManager;
import com.yd.common.pojo.Ration;

import java.util.List;

/**
 * Base of the template adapters: views of a size and layout type, handed to handle(listener).
 */
public abstract class AdViewTemplateAdapter extends AdViewAdapter {

    protected AdViewTemplateListener listener;
    protected int adCount;
    protected int width;
    protected int height;
    protected int layoutType;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        AdViewTemplateManager manager = (AdViewTemplateManager) adViewManager;
        // A count of zero or below becomes 1, so adCount is always at least 1: 0 gives 1, 3 stays
        // 3.
        adCount = manager.adCount > 0 ? manager.adCount : 1;
        width = manager.width;
        height = manager.height;
        layoutType = manager.layoutType;
    }

    public abstract void handle(AdViewTemplateListener listener);

    /**
     * onSuccess runs first, then the views go to the listener exactly as given.
     */
    protected void onYdAdSuccess(List<View> views) {
        onSuccess();
        if (listener != null) listener.onReceived(views);
    }

    protected void onYdAdClick(int index, String adId) {
        if (listener != null) listener.onAdClick(index, adId);
    }
}
