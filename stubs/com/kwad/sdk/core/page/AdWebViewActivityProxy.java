package com.kwad.sdk.core.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/** Stand-in for the Kuaishou SDK's ad web page: opens the landing (or, for type 4, interact) page. */
public class AdWebViewActivityProxy {
    public static final String KEY_TYPE = "key_landing_type";

    public static void launch(Context context, AdTemplate adTemplate) {
        launch(context, adTemplate, 0);
    }

    public static void launch(Context context, AdTemplate adTemplate, int type) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        String url = type == 4 ? adInfo.adConversionInfo.interactUrl : adInfo.adConversionInfo.h5Url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        intent.putExtra(KEY_TYPE, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
