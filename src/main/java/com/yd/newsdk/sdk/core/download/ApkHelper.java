/*
 * Static helpers of the download flow: fileNameOf derives a local name from a download url, and
 * install hands the file at a path to ApkUtils.
 */
package com.yd.newsdk.sdk.core.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.yd.common.util.ApkUtils;

import java.io.File;

/**
 * Names and installs the apps the download ads fetch.
 */
final class ApkHelper {

    private ApkHelper() {
    }

    /** The last path segment of the url without its ".apk", e.g. "http://h/app/x.apk?a=1" gives "x". */
    static String fileNameOf(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            // A url with no path segment at all, e.g. only a host, is named by its hash code as
            // text, which may be negative.
            return String.valueOf(url.hashCode());
        }
        // Only a lower-case ".apk" suffix is cut, so "x.APK" stays "x.APK".
        return name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
    }

    static void install(Context context, String filePath) {
        ApkUtils.installAPk(context, new File(filePath), null);
    }
}
