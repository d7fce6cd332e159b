/*
 * Callback that receives a typed result on success or a RequestException on failure.
 */
package com.yd.em;

/**
 * 请求回调
 */
public interface RequestCallback<T> {
    void onSuccess(T t);

    void onFailure(RequestException exception);
}
