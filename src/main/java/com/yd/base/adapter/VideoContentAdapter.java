/*
 * Video content adapters read their listener under the _video_content suffix and the content type
 * from the AdViewVideoContentManager, once, in initAdapter.
 */
package com.yd.base.adapter;

import android.content.Context;

import com.yd.base.interfaces.VideoContentListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewVideoContentManager;
import com.yd.common.pojo.Ration;

/**
 * Base of the video content adapters: a content page fragment of a content type to the listener.
 */
public abstract class VideoContentAdapter extends AdViewAdapter {

    protected VideoContentListener listener;
    protected int contentType;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        listener = (VideoContentListener) adViewManager.getAdInterface(key, "_video_content");
        // The manager must be an AdViewVideoContentManager, or this cast throws
        // ClassCastException.
        contentType = ((AdViewVideoContentManager) adViewManager).contentType;
    }
}
