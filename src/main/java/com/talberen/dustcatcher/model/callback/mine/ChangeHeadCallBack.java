/*
 * Avatar and nickname updates report only a code here, either the server errCode or a local error.
 */
package com.talberen.dustcatcher.model.callback.mine;

public interface ChangeHeadCallBack {
    void onComment(int code);
}
