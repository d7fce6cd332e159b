package com.mobile.auth.gatewayauth;

import android.util.Log;

/** Stand-in for the number-auth SDK's error handler: writes the throwable to the Android log. */
public class ErrorHandler {
    public static void handle(Throwable throwable) {
        Log.e("gatewayauth", "error", throwable);
    }
}
