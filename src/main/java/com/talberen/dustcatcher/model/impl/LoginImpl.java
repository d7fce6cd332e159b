/*
 * Sends the phone login requests and the version check as form posts through OkHttpUtils, and each
 * one reports through a callback with a code. That code is the server's errCode, Common.NORMAL, or
 * a local code for a call that failed. Both login calls route their answer through saveLogin
 * before calling back. The class keeps no state between calls.
 */
package com.talberen.dustcatcher.model.impl;

import android.app.Activity;

import com.talberen.dustcatcher.app.Common;
import com.talberen.dustcatcher.model.bean.LoginBean;
import com.talberen.dustcatcher.model.bean.ResBean;
import com.talberen.dustcatcher.model.callback.login.LoginCallBack;
import com.talberen.dustcatcher.model.callback.login.SmsLoginCallBack;
import com.talberen.dustcatcher.model.mode.LoginModel;
import com.library.common.dp.SP;
import com.library.common.utils.EventBusUtils;
import com.library.common.utils.ExceptionUtil;
import com.library.network.OkHttpUtils;
import com.library.network.callback.GenericsCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * Login calls against the app back end. A login that answers a token stores it (with the invite
 * code YdUtils.getvuid reads) and posts the "login" event.
 */
public class LoginImpl implements LoginModel {

    /**
     * A JSON parsing failure maps to Common.JSON_EXCEPTION; every other exception, such as a
     * timeout or a refused connection, maps to Common.NETWORK_ERROR.
     */
    private static int errorCode(Exception e) {
        return ExceptionUtil.isJSONException(e) ? Common.JSON_EXCEPTION : Common.NETWORK_ERROR;
    }

    private static boolean saveLogin(Activity activity, ResBean<LoginBean> response) {
        // Nothing is stored and no event is posted unless errCode is 0 and a payload exists, so a
        // failed login leaves any earlier token in place.
        if (response.getErrCode() != 0 || response.getPayload() == null) {
            return false;
        }
        SP.putString(activity, "token", response.getPayload().getToken());
        SP.putString(activity, "inviteCode", response.getPayload().getInviteCode());
        // Posted after both writes, so a subscriber that reads the token on this event finds the
        // new value.
        EventBusUtils.postEvent("login");
        return true;
    }

    @Override
    public void sendmessage(String phone, Activity activity, LoginCallBack callBack) {
        // LinkedHashMap keeps insertion order, so the params are sent as arg1, arg2 and arg3 in
        // that order.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("arg1", phone);
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/user/sendMessage", params, new GenericsCallback<ResBean<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onComment(errorCode(e));
            }

            @Override
            public void onResponse(ResBean<String> response, int id) {
                // The raw errCode is passed on, 0 on success, so the caller decides what each
                // value means.
                callBack.onComment(response.getErrCode());
            }
        });
    }

    @Override
    public void getSmsLogin(String number, String msgcode, String session, Activity activity, SmsLoginCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("arg1", number);
        params.put("arg2", msgcode);
        params.put("arg3", session);
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/user/smsLogin", params, new GenericsCallback<ResBean<LoginBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onComment(null, errorCode(e));
            }

            @Override
            public void onResponse(ResBean<LoginBean> response, int id) {
                // The result of saveLogin is ignored here. The callback always gets the server's
                // message and code, whether or not a token was saved.
                saveLogin(activity, response);
                callBack.onComment(response.getErrMsg(), response.getErrCode());
            }
        });
    }

    @Override
    public void getOneKeyLogin(String token, String session, Activity activity, LoginCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("arg1", token);
        params.put("arg2", session);
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/user/oneKeyLogin", params, new GenericsCallback<ResBean<LoginBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.getOneKeyLogin(null, errorCode(e));
            }

            @Override
            public void onResponse(ResBean<LoginBean> response, int id) {
                if (saveLogin(activity, response)) {
                    // On success the token goes to the callback with Common.NORMAL instead of the
                    // server's code.
                    callBack.getOneKeyLogin(response.getPayload().getToken(), Common.NORMAL);
                } else {
                    // A reply with errCode 0 but no payload also lands here and is reported as
                    // null with code 0.
                    callBack.getOneKeyLogin(null, response.getErrCode());
                }
            }
        });
    }

    @Override
    public void versionandroid(Activity activity, LoginCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // No parameters are sent, and the payload string is passed through as is; it is null on a
        // failed call.
        OkHttpUtils.post(activity, false, "http://api.example:8089/api/version/android", params, new GenericsCallback<ResBean<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.getVersion(null, errorCode(e));
            }

            @Override
            public void onResponse(ResBean<String> response, int id) {
                callBack.getVersion(response.getPayload(), response.getErrCode());
            }
        });
    }
}
