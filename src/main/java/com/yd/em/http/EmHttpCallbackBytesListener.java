/*
 * An asynchronous result callback that delivers either the response bytes or the exception that
 * ended the request.
 */
package com.yd.em.http;

public interface EmHttpCallbackBytesListener {

    void onSuccess(byte[] bytes);

    void onError(Exception e);
}
