package com.tmsdk.module.ad;

/** Stand-in for Tencent TMSDK's StyleAdEntity: one app ad of the download task list. */
public class StyleAdEntity {

    public enum AD_TYPE { APP, WEB, VIDEO }

    public AD_TYPE mAdType = AD_TYPE.APP;
    public int mStyleId;
    public String mMainTitle;
    public String mSubTitle;
    public String mBtnText;
    public String mIconUrl;
    public String mPkgName;
    public String mDownloadUrl;
}
