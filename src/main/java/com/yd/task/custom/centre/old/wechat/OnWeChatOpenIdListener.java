/*
 * Single-method callback that hands an open-id string to its implementer.
 */
package com.yd.task.custom.centre.old.wechat;

public interface OnWeChatOpenIdListener {
    void openId(String openId);
}
