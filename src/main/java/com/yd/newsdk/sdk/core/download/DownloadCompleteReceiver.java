/*
 * Waits for the system download-complete broadcast of one specific APK download started by
 * AdDownloadHandler. When its id arrives, it unregisters through the handler's field, reports the
 * finish, stores a download record with the file path, and sends the shared local broadcast. It
 * then registers a PackageInstallReceiver for package add and replace events before it hands the
 * APK to the installer, so the install result can be caught.
 */
package com.yd.newsdk.sdk.core.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.AppRetainModel;
import com.tmsdk.module.coin.AppRetainUtil;
import com.tmsdk.module.coin.TMSDKContext;

import java.io.File;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    final AdDownloadHandler handler;
    final long downloadId;
    final String fileName;
    final AdMetaInfo info;
    final AdDisplayModel model;

    DownloadCompleteReceiver(AdDownloadHandler handler,
                             long downloadId, String fileName, AdMetaInfo info, AdDisplayModel model) {
        this.handler = handler;
        this.downloadId = downloadId;
        this.fileName = fileName;
        this.info = info;
        this.model = model;
    }

    @Override
    public final void onReceive(Context receiverContext, Intent intent) {
        // DOWNLOAD_COMPLETE is sent for every finished download, so the id check keeps other apps'
        // and other ads' downloads from triggering this work.
        long downFinishId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
        if (downFinishId == downloadId) {
            TMSDKContext.getApplicationContext().unregisterReceiver(handler.downloadReceiver);
            final Context context = TMSDKContext.getApplicationContext();
            // Rebuilds the destination AdDownloadHandler chose, e.g. <external
            // root>/Download/<time>_<name>.apk.
            String filePath = new StringBuilder(
                    Environment.getExternalStorageDirectory().getAbsolutePath())
                    .append(File.separator).append(Environment.DIRECTORY_DOWNLOADS)
                    .append(File.separator).append(fileName).toString();

            ShanHuAD.reportDownloadFinish(model);
            AppRetainUtil.putDownloadAppToSp(model.packageName,
                    new AppRetainModel(System.currentTimeMillis(), model.packageName,
                            -1, model.uniqueKey, filePath, 1, info.title,
                            info.cta, info.icon));
            AdDownloadHandler.sendDownloadBroadcast();

            // Package broadcasts carry package: data URIs, so the filter must declare the
            // "package" scheme or it matches nothing.
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REPLACED");
            filter.addDataScheme("package");
            // Registered before the install starts, so a quick install is not missed.
            handler.packageReceiver = new PackageInstallReceiver(
                    handler, info, model);
            TMSDKContext.getApplicationContext()
                    .registerReceiver(handler.packageReceiver, filter);

            ApkHelper.install(context, filePath);
        }
    }
}
