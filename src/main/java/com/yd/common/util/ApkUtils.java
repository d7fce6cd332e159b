/*
 * Builds and launches the Android package installer for a downloaded APK file, then reports an
 * installed event when ad info is passed. getApkInStallIntent picks a FileProvider content URI
 * above API 23, or a plain file URI otherwise, and installAPk starts that intent.
 */
package com.yd.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.yd.common.helper.CommClickHelper;
import com.yd.common.pojo.AdInfoPoJo;

import java.io.File;
import java.io.IOException;

public class ApkUtils {

    private static Uri toFileUri(File file) {
        try {
            // Starts chmod 644 in a separate process without waiting, so the installer can read
            // the file through a raw file URI; a failure to start it is caught and the URI is
            // still returned.
            final String[] command = {"chmod", "644", file.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (IOException e) {
        }
        return Uri.fromFile(file);

    }

    public static Intent getApkInStallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed so the intent can be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Authority is the package name plus ".update.provider", and read permission is
            // granted to the receiving installer.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".update.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = toFileUri(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    public static void installAPk(Context mContext, File file, AdInfoPoJo adInfoPoJo) {
        Intent intent = getApkInStallIntent(mContext, file);
        mContext.startActivity(intent);

        // The report is sent as soon as startActivity returns, not when installation finishes.
        if (adInfoPoJo != null) {
            CommClickHelper.getInstance().report(mContext, adInfoPoJo, CommClickHelper.TYPE_INSTALLED);
        }
    }

}
