package com.kwad.sdk.core.download.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

/** Stand-in for the Kuaishou SDK's installed-app check: opens the ad's app when it is installed (result 1). */
public class DownloadChecker {
    public static int check(Context context, AdTemplate adTemplate, int from) {
        String pkg = AdTemplateHelper.getAdInfo(adTemplate).adBaseInfo.appPackageName;
        Intent launch = TextUtils.isEmpty(pkg) ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            return 0;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
        return 1;
    }
}
