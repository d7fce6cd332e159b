/*
 * Holds process-wide download settings as mutable static fields that any code may read or replace
 * at run time. The extra JSON settings object is built once, in the static initializer. Only the
 * download path has a guarded setter.
 */
package com.ss.android.socialbase.downloader.constants;

import android.text.TextUtils;

import org.json.JSONObject;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge;

public class DownloadConfig {
    /**
     * These are volatile, so a path set on one thread is seen by downloads running on other
     * threads without extra locking.
     */
    public static volatile String downloadPath = "";
    public static volatile String backupPath = "";
    public static volatile String tempPath = "";

    /**
     * The sizes are in bytes: for example, 500 * 1024 is 512000, and 5 * 1024 * 1024 is 5242880.
     */
    public static long minChunkSize = 500 * 1024L;
    public static long maxPendingTasks = 50L;
    public static long fileSizeThreshold = 5 * 1024 * 1024L;
    public static long maxCacheSize = 30 * 1024 * 1024L;
    public static long segmentSize = 10 * 1024 * 1024L;

    public static final JSONObject extraConfig;

    static {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        extraConfig = new JSONObject();
    }

    public static void setDownloadPath(String downloadPath) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // An empty or null argument keeps the previous path, so callers cannot clear the path
        // through this method.
        if (TextUtils.isEmpty(downloadPath)) {
            return;
        }
        DownloadConfig.downloadPath = downloadPath;
    }
}
