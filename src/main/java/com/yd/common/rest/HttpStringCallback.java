/*
 * Subclasses must handle success. Failure handling is optional, because onFailure does nothing by
 * default.
 */
package com.yd.common.rest;

import okhttp3.Call;

/**
 * Callback of {@link AdHttpUtils#doGet(String, HttpStringCallback)}, run on the main thread.
 */
public abstract class HttpStringCallback {

    public void onFailure(Call call, Exception exception) {
    }

    public abstract void onSuccess(HttpCallResult result);
}
