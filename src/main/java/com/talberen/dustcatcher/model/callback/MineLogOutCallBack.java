/*
 * Receives both stages of account annulment from MineImpl: the prompt message and the annul
 * result.
 */
package com.talberen.dustcatcher.model.callback;

public interface MineLogOutCallBack {
    void message(int code, String errorMsg);     // 注销提示信息

    void setAnnul(int code, String errorMsg);    // 注销账户操作
}
