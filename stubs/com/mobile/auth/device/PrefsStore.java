package com.mobile.auth.device;

import android.content.Context;

/** Stand-in for the number-auth SDK's preference store, kept in the app's shared preferences. */
public class PrefsStore {
    private static final String NAME = "gateway_auth_prefs";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
