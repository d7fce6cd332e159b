package com.tmsdk.module.coin;

import com.google.gson.Gson;

/** Stand-in for the Tencent TMSDK coin module's tracking of downloaded and installed promoted apps. */
public final class AppRetainUtil {
    static final String INSTALLED = "installed_";

    private AppRetainUtil() {
    }

    public static void putDownloadAppToSp(String packageName, AppRetainModel model) {
        AppRetainSpUtil.getISharePreferenceImp().putString(packageName, new Gson().toJson(model));
    }

    public static void putInstalledAppToSp(String packageName, AppRetainModel model) {
        AppRetainSpUtil.getISharePreferenceImp().putString(INSTALLED + packageName, new Gson().toJson(model));
    }
}
