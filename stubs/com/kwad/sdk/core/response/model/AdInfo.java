package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK's ad info model: base info, conversion (landing) info, download status. */
public class AdInfo extends BaseModel {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();
    public AdConversionInfo adConversionInfo = new AdConversionInfo();
    /** Download status: 0 none, 1 started, 2 downloading, 3 paused. */
    public int status;

    public static class AdMaterialInfo extends BaseModel { public static class MaterialFeature extends BaseModel { } }
    public static class AdConversionInfo extends BaseModel {
        public String h5Url;
        public String videoUrl;
        /** 1 when the landing page is a video page. */
        public int landingPageType;
        /** Url of the interact (wrapper) landing page, empty when there is none. */
        public String interactUrl;
    }
    public static class MaterialSize extends BaseModel { }
    public static class AdBaseInfo extends BaseModel {
        /** 1 for an app download ad. */
        public int adOperationType;
        public String appPackageName;
    }
    public static class AdSplashInfo extends BaseModel { }
    public static class AdvertiserInfo extends BaseModel { }
    public static class AdPreloadInfo extends BaseModel { }
    public static class PlayableStyleInfo extends BaseModel { }
    public static class AdTrackInfo extends BaseModel { }
    public static class AdAggregateInfo extends BaseModel { }
    public static class DownloadSafeInfo extends BaseModel { }
    public static class H5Config extends BaseModel { }
}
