/*
 * Video content manager: after init the content type is stored and the listener is registered
 * under "_video_content". loadAd reads it back and requests the picked ration with that suffix.
 */
package com.yd.base.manager;

import android.content.Context;

import com.yd.base.interfaces.VideoContentListener;

/**
 * Video content requests of a key: the page's fragment of a content type (0 content page, 1 feed
 * page) goes to the VideoContentListener.
 */
public class AdViewVideoContentManager extends AdViewManager {
    public int contentType;

    public AdViewVideoContentManager(Context context, String key, int contentType, VideoContentListener listener) {
        AdConfigRequest.init(this, context, key);
        // Stored as given; the constructor does not check it against 0 or 1.
        this.contentType = contentType;
        setAdListener(key, "_video_content", listener);
    }

    /** Asks the ad config of the key and requests the ad of a picked ration. */
    public void loadAd(String userId, String channelId) {
        AdConfigRequest.load(this, userId, channelId, (VideoContentListener) getAdInterface(key, "_video_content"),
                ration -> requestAd(ration, "_video_content"));
    }
}
