package com.tencent.ep.shanhuad.adpublic;

import android.content.Context;
import android.util.Log;

import com.tencent.qqpim.discovery.AdDisplayModel;

/** Stand-in for the Tencent ShanHu ad SDK's entry: init keeps the host's browser hook; the app reports are logged. */
public final class ShanHuAD {
    private static H5BrowserListener browserListener;

    private ShanHuAD() {
    }

    public static synchronized void init(Context appContext, H5BrowserListener listener) {
        browserListener = listener;
    }

    public static H5BrowserListener getBrowserListener() {
        return browserListener;
    }

    public static void reportStartDownload(AdDisplayModel model) {
        Log.i("ShanHuAD", "start download " + model.uniqueKey);
    }

    public static void reportDownloadFinish(AdDisplayModel model) {
        Log.i("ShanHuAD", "download finish " + model.uniqueKey);
    }

    public static void reportActive(AdDisplayModel model) {
        Log.i("ShanHuAD", "active " + model.uniqueKey);
    }
}
