/*
 * Keeps the request settings in package-private fields that each facade reads when it requests an
 * ad. Ints default to 0 and strings to null when their setter is never called.
 */
package com.yd.ydsdk;

import android.content.Context;

/**
 * The settings every facade's Builder takes: the ad key, the user and channel sent with the
 * config request, and the size, count and layout asked for.
 */
abstract class AdBuilder<B extends AdBuilder<B>> {
    final Context context;
    String key;
    String userId;
    String channelId;
    int width;
    int height;
    int adCount;
    /**
     * Among YdBanner, YdIcon, YdInterstitial, YdNative, YdTemplate and YdVideo, only YdTemplate
     * passes layoutType on.
     */
    int layoutType;

    AdBuilder(Context context) {
        this.context = context;
    }

    /**
     * The cast holds as long as each subclass names itself as B. Shared setters then return the
     * subclass, so subclass-only setters can still be chained after them.
     */
    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setKey(String key) {
        this.key = key;
        return self();
    }

    public B setUserId(String userId) {
        this.userId = userId;
        return self();
    }

    public B setChannelId(String channelId) {
        this.channelId = channelId;
        return self();
    }

    public B setWidth(int width) {
        this.width = width;
        return self();
    }

    public B setHeight(int height) {
        this.height = height;
        return self();
    }

    public B setAdCount(int adCount) {
        this.adCount = adCount;
        return self();
    }

    public B setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        return self();
    }
}
