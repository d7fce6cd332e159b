package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle SDK's dislike dialog callbacks. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        default void onShow() {
        }

        void onSelected(int position, String value);

        void onCancel();
    }
}
