package com.jd.ad.sdk.model.error;

/** Stand-in for the JD SDK's error: code and message. */
public class JadError {
    public final int code;
    public final String message;

    public JadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
