/*
 * Checked exception carrying only a message, handed to RequestCallback.onFailure.
 */
package com.yd.em;

/**
 * 请求异常
 */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
