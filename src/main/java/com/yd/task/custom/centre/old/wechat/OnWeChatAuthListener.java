/*
 * Callback interface whose single no-argument auth method signals an authorization step.
 */
package com.yd.task.custom.centre.old.wechat;

public interface OnWeChatAuthListener {
    void auth();
}
