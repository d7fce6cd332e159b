/*
 * Compares the package named in each received broadcast with the ad model's package name. On a
 * match it unregisters handler.packageReceiver through TMSDKContext's application context and then
 * calls the static AdDownloadHandler.onAppInstalled with the ad's info and model. Broadcasts
 * without data, or for other packages, are ignored and listening goes on.
 */
package com.yd.newsdk.sdk.core.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.TMSDKContext;

/**
 * Waits for the downloaded app to be installed; then stops listening and hands over to
 * AdDownloadHandler.onAppInstalled.
 */
final class PackageInstallReceiver extends BroadcastReceiver {
    final AdDownloadHandler handler;
    final AdMetaInfo info;
    final AdDisplayModel model;

    PackageInstallReceiver(AdDownloadHandler handler, AdMetaInfo info, AdDisplayModel model) {
        this.handler = handler;
        this.info = info;
        this.model = model;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) return;
        // For a package uri such as "package:a.b", the scheme-specific part is the package name
        // "a.b".
        String packageName = intent.getData().getSchemeSpecificPart();
        if (!model.packageName.equals(packageName)) return;
        TMSDKContext.getApplicationContext().unregisterReceiver(handler.packageReceiver);
        AdDownloadHandler.onAppInstalled(info, model);
    }
}
