/*
 * Declares the login-side operations; every method returns void and reports through a callback,
 * and getSmsLogin alone answers through the separate SmsLoginCallBack type instead of
 * LoginCallBack.
 */
package com.talberen.dustcatcher.model.mode;

import android.app.Activity;

import com.talberen.dustcatcher.model.callback.login.LoginCallBack;
import com.talberen.dustcatcher.model.callback.login.SmsLoginCallBack;

public interface LoginModel {


    void sendmessage(String phone, Activity activity, LoginCallBack callBack);


    void getSmsLogin(String number, String msgcode, String session, Activity activity, SmsLoginCallBack callBack);


    void getOneKeyLogin(String token, String session, Activity activity, LoginCallBack callBack);

    void versionandroid(Activity activity, LoginCallBack callBack);
}
