/*
 * Login results: a version string, a one-key-login token, or a bare status code, each with a code.
 */
package com.talberen.dustcatcher.model.callback.login;

public interface LoginCallBack {

    void getVersion(String version,int code);  //版本信息

    void getOneKeyLogin(String token, int code);    //一键登录返回

    void onComment(int code);
}
