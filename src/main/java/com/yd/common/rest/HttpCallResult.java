/*
 * Pairs a status code with the raw body bytes for HttpStringCallback.onSuccess. getResult returns
 * the stored array itself.
 */
package com.yd.common.rest;

/**
 * A finished request: the status code and the body bytes.
 */
public class HttpCallResult {

    private final int code;
    private final byte[] result;

    public HttpCallResult(int code, byte[] result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public byte[] getResult() {
        return result;
    }
}
