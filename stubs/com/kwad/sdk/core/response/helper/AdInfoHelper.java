package com.kwad.sdk.core.response.helper;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/** Stand-in for the Kuaishou SDK's ad info helper. */
public class AdInfoHelper {
    public static boolean isDownloadAd(AdInfo adInfo) {
        return adInfo.adBaseInfo.adOperationType == 1;
    }

    public static boolean hasLandingVideo(AdInfo adInfo) {
        return adInfo.adConversionInfo.landingPageType == 1;
    }

    public static String getVideoUrl(AdInfo adInfo) {
        return adInfo.adConversionInfo.videoUrl;
    }

    /** A click goes to the interact (wrapper) landing page when the ad has one. */
    public static boolean isWrapperClick(Context context, AdTemplate adTemplate, AdInfo adInfo) {
        return !TextUtils.isEmpty(adInfo.adConversionInfo.interactUrl);
    }
}
