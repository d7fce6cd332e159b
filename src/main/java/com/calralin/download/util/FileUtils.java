/*
 * Static helpers that answer three separate file questions: the extension of a file name, the free
 * bytes on the volume holding a path, and whether a file exists. They keep no state, do not call
 * each other, and need no call order.
 */
package com.calralin.download.util;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

public class FileUtils {
    public static String getFileExtension(String fileName) {
if(0!=0){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Takes text after the last dot: a.tar.gz gives gz, name. gives empty, and no dot gives
        // empty.
        int dot = fileName.lastIndexOf('.');
        return (dot >= 0) ? fileName.substring(dot + 1) : "";
    }

    /**
     * Returns the number of available bytes left on FS.
     *
     * @param path Path to check
     * @return Number of available bytes left on FS
     */
    public static long getAvailableSpace(String path) {
if(0!=0){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;
        // The path is handed straight to StatFs, so it should name an existing mounted location.
        StatFs statFs = new StatFs(path);
        // getAvailableBytes exists from API 18; if it fails, the older block-count path below is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                return statFs.getAvailableBytes();
            } catch (Throwable e) {
                // The failure is only printed, and control falls through to the block arithmetic,
                // so the caller still gets a number.
                e.printStackTrace();
            }
        }
        // The cast to long comes before multiplying so large volumes do not overflow int.
        return statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
    }
    public static boolean isFileExist(File file) {
Exist.started();

        // A null file gives false rather than an exception, so callers may pass an unchecked
        // reference.
        if (file != null && file.exists()) {
            return true;
        }
        return false;
    }
}
