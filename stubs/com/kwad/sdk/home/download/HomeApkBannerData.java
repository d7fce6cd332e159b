package com.kwad.sdk.home.download;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model HomeApkBannerData (a presenter registry key). */
public class HomeApkBannerData extends BaseModel { }
