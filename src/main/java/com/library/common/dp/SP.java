/*
 * Reads and writes strings in one private preferences file named config, opened anew on each call.
 */
package com.library.common.dp;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences (token, nickname, invite code, ...). */
public class SP {
    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once, so a following getString sees the value, while the disk
        // write happens later.
        prefs(context).edit().putString(key, value).apply();
    }
}
