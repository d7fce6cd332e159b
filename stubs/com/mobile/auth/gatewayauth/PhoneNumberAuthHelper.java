package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the carrier number-auth SDK: the one-key login token names the SIM's own number
 * (Base64 of "number:time"); a phone without a readable SIM number fails with 600011.
 */
public class PhoneNumberAuthHelper {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_ERROR = "600011";

    private final TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    /**
     * The timeout is unused and the listener answers at once on the calling thread, unlike the
     * SDK, which answers asynchronously.
     */
    public void getLoginToken(Context context, int timeout) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = null;
        try {
            number = telephony == null ? null : telephony.getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        if (TextUtils.isEmpty(number)) {
            listener.onTokenFailed(new TokenRet(CODE_ERROR, "no SIM number", null).toJsonString());
            return;
        }
        String token = Base64.encodeToString((number + ":" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
        listener.onTokenSuccess(new TokenRet(CODE_SUCCESS, "ok", token).toJsonString());
    }
}
