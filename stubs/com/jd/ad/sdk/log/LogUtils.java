package com.jd.ad.sdk.log;

/** Stand-in for the JD SDK's log message builder. */
public class LogUtils {
    public static StringBuilder buildMessage(String message) {
        return new StringBuilder(message);
    }
}
