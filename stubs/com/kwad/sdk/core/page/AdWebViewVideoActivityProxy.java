package com.kwad.sdk.core.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

/** Stand-in for the Kuaishou SDK's video landing page: opens the ad's landing video. */
public class AdWebViewVideoActivityProxy {
    public static void launch(Context context, AdTemplate adTemplate) {
        String url = AdInfoHelper.getVideoUrl(AdTemplateHelper.getAdInfo(adTemplate));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url == null ? "" : url), "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
