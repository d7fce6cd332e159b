package com.yd.base.third;

/**
 * Reward video events with the channel and media id of the ad.
 */
public interface YdAdCallBack {

    interface OnVideoListener {
        void onAvailabilityChanged(String channel, boolean adAvailability);

        void onLoadSuccess(String channel, String mediaId);

        void onShow(String channel, String mediaId);

        void onClick(String channel, String mediaId);

        void onVideoComplete(String channel, String mediaId);

        void onClose(String channel, String mediaId);

        void onAdError(String channel, String mediaId, String errorCode, String errorMessage);
    }
}
