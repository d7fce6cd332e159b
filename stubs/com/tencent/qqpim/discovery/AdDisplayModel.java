package com.tencent.qqpim.discovery;

/** Stand-in for the Tencent discovery SDK's ad display model: the app an ad promotes and where it leads. */
public class AdDisplayModel {
    public String uniqueKey;
    public String packageName;
    public String appDownloadUrl;
    public String jumpUrl;
}
