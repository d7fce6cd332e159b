/*
 * SMS login result, delivered as a message string together with a status code.
 */
package com.talberen.dustcatcher.model.callback.login;

public interface SmsLoginCallBack {
    void onComment(String msg, int code);
}
