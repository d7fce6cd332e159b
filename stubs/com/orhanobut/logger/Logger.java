package com.orhanobut.logger;

import android.util.Log;

/** Stand-in for the orhanobut Logger: formats the message with its arguments and writes it to the Android log. */
public final class Logger {
    private static final String TAG = "PRETTY_LOGGER";

    private Logger() {
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : message + " " + java.util.Arrays.toString(args);
    }
}
