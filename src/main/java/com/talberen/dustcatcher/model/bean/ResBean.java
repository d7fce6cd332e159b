/*
 * errCode is a primitive int, so it reads as 0, the success value, whenever it was never set, and
 * payload may still be null then.
 */
package com.talberen.dustcatcher.model.bean;

/** The app back end's answer: errCode (0 for success), errMsg and the payload. */
public class ResBean<T> {
    private int errCode;
    private String errMsg;
    private T payload;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getPayload() {
        return payload;
    }
}
