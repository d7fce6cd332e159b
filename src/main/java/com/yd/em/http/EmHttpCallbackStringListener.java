/*
 * An asynchronous result callback used by EmApiHelper, which receives the response text on success
 * or an exception on error.
 */
package com.yd.em.http;

public interface EmHttpCallbackStringListener {

    void onSuccess(String response);

    void onError(Exception e);
}
