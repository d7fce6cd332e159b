/*
 * Single callback with no arguments, called when an exposure happens.
 */
package com.yd.common.listener;

//曝光回调
public interface VisibilityListener {
    void exposure();
}
