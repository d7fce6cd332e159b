package com.mobile.auth.gatewayauth.model;

import com.google.gson.Gson;

/** Stand-in for the carrier number-auth SDK's token answer: code ("600000" on success), msg, token. */
public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public TokenRet(String code, String msg, String token) {
        this.code = code;
        this.msg = msg;
        this.token = token;
    }

    public static TokenRet fromJson(String json) {
        return new Gson().fromJson(json, TokenRet.class);
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public String getToken() {
        return token;
    }
}
