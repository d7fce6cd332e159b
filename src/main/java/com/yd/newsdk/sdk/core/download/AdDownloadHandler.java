/*
 * Handles ad clicks passed in through the ad SDK's browser listener. Plain links open in the
 * in-app H5 activity. App ads either launch the app if it is already installed, start a system
 * DownloadManager download of its APK, or fall back to the ad's jump URL. After a download is
 * enqueued, a DownloadCompleteReceiver is registered on the application context. That receiver
 * reads downloadReceiver to unregister itself, fills packageReceiver and starts the install.
 * sendDownloadBroadcast is shared with that receiver so both stages send the same local broadcast.
 */
package com.yd.newsdk.sdk.core.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.AppRetainModel;
import com.tmsdk.module.coin.AppRetainSpUtil;
import com.tmsdk.module.coin.AppRetainUtil;
import com.tmsdk.module.coin.TMSDKContext;
import com.yd.common.h5.YdH5Activity;
import com.yd.config.utils.LogcatUtil;
import com.yd.newsdk.api.YdSDK;
import com.yd.newsdk.sdk.utils.json.JsonMapper;

public final class AdDownloadHandler implements H5BrowserListener {

    @Override
    public final void openH5(String url) {
        LogcatUtil.d("YdSDK_TXSH_H5", "openH5 URL:" + url);
        YdH5Activity.launch(YdSDK.getContext(), url);
    }

    /**
     * Holds the receiver most recently registered for download completion; a new download
     * overwrites it, and DownloadCompleteReceiver unregisters whatever this field holds.
     */
    BroadcastReceiver downloadReceiver;
    /**
     * Set by DownloadCompleteReceiver when it registers for package add and replace events.
     */
    BroadcastReceiver packageReceiver;

    @Override
    public final void openAppDetailPage(final AdMetaInfo info, final AdDisplayModel model) {
        LogcatUtil.d("YdSDK_TXSH_H5", "openAppDetailPage");

        // Without a package name nothing can be launched or tracked, so the click is ignored.
        String packageName = model.packageName;
        if (TextUtils.isEmpty(packageName)) return;
        Intent intent = YdSDK.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        // An already installed app is simply launched, so no download starts.
        if (intent != null) {
            YdSDK.getContext().startActivity(intent);
            return;
        }

        if (!TextUtils.isEmpty(model.appDownloadUrl)) {
            String url = model.appDownloadUrl;
            boolean isDownloading = false;

            // look for a pending, running or paused download of the same url
            DownloadManager.Query query = new DownloadManager.Query();
            // The status flags are OR-ed together, so the query returns downloads in any of the
            // three unfinished states; completed and failed downloads are not counted.
            query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                    | DownloadManager.STATUS_PAUSED);
            DownloadManager manager = (DownloadManager) YdSDK.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = manager.query(query);
            if (cursor.moveToFirst()) {
                do {
                    String address = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                    // Matching is an exact string comparison against the ad URL, so the same URL
                    // already in the queue blocks a second download.
                    if (address.equals(url)) {
                        isDownloading = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            if (!isDownloading) {
                DownloadManager.Request request = null;
                // If a Request cannot be built from the URL, the method returns without
                // downloading or reporting anything.
                try {
                    request = new DownloadManager.Request(Uri.parse(model.appDownloadUrl));
                } catch (Throwable t) {
                    t.printStackTrace();
                    return;
                }

                String title = info.title;
                if (TextUtils.isEmpty(title)) {
                    // Falls back to a fixed default title when the ad has none.
                    title = "下载应用";
                }
                request.setTitle(title);

                String desc = info.desc;
                if (!TextUtils.isEmpty(desc)) {
                    request.setDescription(desc);
                }
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                // The current time in milliseconds is put in front of the name, so repeated
                // downloads of the same URL get different files, e.g. 1700000000000_<name>.apk.
                String name = System.currentTimeMillis() + "_" +
                        ApkHelper.fileNameOf(model.appDownloadUrl) + ".apk";
                // DownloadCompleteReceiver rebuilds the full path as external storage root,
                // Downloads folder, then this name, so the two must stay in step.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                DownloadManager dm = (DownloadManager) TMSDKContext.getApplicationContext()
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                // The start is reported before enqueue, so it is reported even if enqueue then
                // throws.
                ShanHuAD.reportStartDownload(model);
                long downloadId = dm.enqueue(request);
                sendDownloadBroadcast();
                IntentFilter filter = new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // The receiver keeps the enqueued id so it can ignore completion broadcasts for
                // other downloads; it also gets the chosen file name to find the APK afterwards.
                downloadReceiver = new DownloadCompleteReceiver(
                        this, downloadId, name, info, model);
                TMSDKContext.getApplicationContext()
                        .registerReceiver(downloadReceiver, filter);

            }
        } else if (!TextUtils.isEmpty(model.jumpUrl)) {
            YdH5Activity.launch(YdSDK.getContext(), model.jumpUrl);
        }
    }

    /**
     * Sends a local, in-process broadcast with action TXSH_DOWN_APP and result 4; it goes out both
     * when a download is enqueued and when it completes.
     */
    static void sendDownloadBroadcast() {
        Intent downloadIntent = new Intent();
        downloadIntent.setAction("TXSH_DOWN_APP");
        downloadIntent.putExtra("result", 4);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(YdSDK.getContext());
        lbm.sendBroadcast(downloadIntent);
    }

    /**
     * Reports activation, marks the app as installed in the retain store, then launches it.
     * Everything sits in one catch-all block, so a failure at any step silently skips the steps
     * after it.
     */
    static void onAppInstalled(AdMetaInfo info, AdDisplayModel model) {
        try {
            ShanHuAD.reportActive(model);
            AppRetainModel retainModel = new JsonMapper()
                    .fromJson(AppRetainModel.class, AppRetainSpUtil.getISharePreferenceImp().getString(model.packageName, ""));
            // clickNum is set to 1 only when ad info is present.
            if (info != null) {
                retainModel.clickNum = 1;
            }
            AppRetainUtil.putInstalledAppToSp(model.packageName, retainModel);
            Intent launchIntent = TMSDKContext.getApplicationContext().getPackageManager()
                    .getLaunchIntentForPackage(model.packageName);
            TMSDKContext.getApplicationContext().startActivity(launchIntent);
        } catch (Throwable ignored) {
        }
    }
}
