/*
 * Callback carrying a reward check message for a video ad, plus failure from the base listener.
 */
package com.yd.base.interfaces;

public interface AdViewVideoCheckListener extends AdViewListener {

    void onVideoCheckReward(String message);

}
