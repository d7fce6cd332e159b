/*
 * Each setter returns the same instance for chaining. YdAdManager requires a context and a
 * non-empty media id, and starts a timeout only when delayTime is above 0.
 */
package com.yd.newsdk.api;

import android.content.Context;

/**
 * Parameters of an ad request: the context to show in, the media id and how many seconds to wait
 * for the ad.
 */
public class AdParm {
    private Context context;
    private String mediaId;
    private int delayTime;

    public AdParm setContext(Context context) {
        this.context = context;
        return this;
    }

    public AdParm setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public AdParm setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getDelayTime() {
        return delayTime;
    }
}
