/*
 * A reward outcome callback: EmApiHelper passes success either a server ts value or a raw response
 * body, while failed carries no detail.
 */
package com.yd.em.h5;

/**
 * 获取奖励监听
 */
public interface OnRewardListener {
    void success(String ts);

    void failed();
}
