/*
 * Callbacks of YdVideo: prepared, closed, reward earned, or failed.
 */
package com.yd.ydsdk.listener;


import com.yd.config.exception.YdError;

/**
 * Reward video callbacks of YdVideo.
 */
public interface IVideo {
    void onVideoPrepared();

    void onAdClose();

    void onVideoReward();

    void onAdFailed(YdError error);
}
