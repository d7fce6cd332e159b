/*
 * Adds the withdraw video's callbacks to DealBaseAdapter.OnVideo and maps OnVideo's two calls onto
 * them, so an implementer writes only the callbacks declared here.
 */
package com.yd.task.custom.centre.old.adapter;

/**
 * The withdraw video's events; the adapter's OnVideo calls reach it as completion (onSuccess) and
 * a skip (onAdClose).
 */
interface OnDialogVideoListener extends DealBaseAdapter.OnVideo {
    void onFullVideoCached();

    void onPlayStart();

    void onVideoCompletion();

    void onPlayError();

    void onSkippedVideo();

    void onExButtonClick(int type);

    @Override
    default void onSuccess() {
        onVideoCompletion();
    }

    @Override
    default void onAdClose() {
        onSkippedVideo();
    }
}
