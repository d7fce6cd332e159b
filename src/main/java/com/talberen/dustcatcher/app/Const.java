/*
 * Checks for the stored token and, when it is missing, starts the carrier one-key login
 * asynchronously; the caller gets false at once and has to learn the outcome elsewhere. LoginImpl
 * handles the login result, and this class shows only failures, as toasts.
 */
package com.talberen.dustcatcher.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.library.common.dp.SP;
import com.library.common.utils.ToastUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.talberen.dustcatcher.model.callback.login.LoginCallBack;
import com.talberen.dustcatcher.model.impl.LoginImpl;

/**
 * Login gate for the screens that need a user. A user counts as logged in while SP holds a "token".
 */
public class Const {
    /** Ad key of the cleaning screens' interstitial. */
    public static final String interstitialKey = "ccs_android_interstitial_v1";

    /**
     * Any non-empty stored token counts; it is not checked against the server.
     */
    public static boolean ischeckLogin(Context context) {
        return !TextUtils.isEmpty(SP.getString(context, "token", ""));
    }

    /**
     * Lets a logged-in user on. Anyone else is sent to the carrier's one-key login; its token logs
     * in through LoginImpl, which stores the token and posts "login". Returns false then.
     */
    public static boolean checkLogin(Context context) {
        if (ischeckLogin(context)) {
            return true;
        }
        // A context that is not an activity gives a null activity, which is passed on to LoginImpl
        // as it is.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // The listener is called later, after checkLogin has already returned false, so the return
        // value never reflects this login attempt.
        PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                new LoginImpl().getOneKeyLogin(TokenRet.fromJson(ret).getToken(), "", activity, new LoginCallBack() {
                    @Override
                    public void getVersion(String version, int code) {
                    }

                    @Override
                    public void getOneKeyLogin(String token, int code) {
                        // Shows the login-failed toast for any code other than NORMAL; success is
                        // left to LoginImpl.
                        if (code != Common.NORMAL) {
                            ToastUtils.show("登录失败");
                        }
                    }

                    @Override
                    public void onComment(int code) {
                    }
                });
            }

            @Override
            public void onTokenFailed(String ret) {
                // A failed token request only asks the user to log in first; no retry is made.
                ToastUtils.show("请先登录");
            }
        }).getLoginToken(context, 5000);
        return false;
    }
}
