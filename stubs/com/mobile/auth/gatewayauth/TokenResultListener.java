package com.mobile.auth.gatewayauth;

/** Stand-in for the carrier number-auth SDK's token listener; both answers carry a TokenRet JSON. */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
