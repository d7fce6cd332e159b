/*
 * Holds an int code, one of REQUEST_FAILED, NO_AD or SHOW_FAILED, together with a message, and is
 * handed to the s2s listeners. Both fields are final. toString formats them for logs, e.g. code 2
 * with "no ad" gives S2SADError{code=2, msg='no ad'}.
 */
package com.yd.s2s.sdk.comm;

/**
 * An error of the self-served ad SDK: a code and its message.
 */
public class S2SADError {
    /** The ad request did not reach the server or its answer could not be read. */
    public static final int REQUEST_FAILED = 1;
    /** The server has no ad for the request. */
    public static final int NO_AD = 2;
    /** The ad could not be shown. */
    public static final int SHOW_FAILED = 3;

    private final int code;
    private final String msg;

    public S2SADError(int code, String msg) {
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
        return "S2SADError{code=" + code + ", msg='" + msg + "'}";
    }
}
