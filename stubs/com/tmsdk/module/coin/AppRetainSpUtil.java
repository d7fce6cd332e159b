package com.tmsdk.module.coin;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the Tencent TMSDK coin module's preference store of promoted apps (JSON by package name). */
public final class AppRetainSpUtil {

    private AppRetainSpUtil() {
    }

    public static ISharePreference getISharePreferenceImp() {
        return new ISharePreference(TMSDKContext.getApplicationContext()
                .getSharedPreferences("tmsdk_app_retain", Context.MODE_PRIVATE));
    }

    public static final class ISharePreference {
        private final SharedPreferences preferences;

        ISharePreference(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getString(String key, String defValue) {
            return preferences.getString(key, defValue);
        }

        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
