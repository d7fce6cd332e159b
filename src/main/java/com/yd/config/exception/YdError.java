/*
 * Holds an error's code and message. The one-argument constructor sets the code to 0, and toString
 * prints both fields.
 */
package com.yd.config.exception;

/**
 * An ad error: a network's numeric code (0 when none) and its message.
 */
public class YdError {

    private int code;
    private String msg;

    public YdError(String msg) {
        this(0, msg);
    }

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "YdError{code=" + code + ", msg='" + msg + "'}";
    }
}
