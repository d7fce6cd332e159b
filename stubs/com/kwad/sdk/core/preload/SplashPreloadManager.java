package com.kwad.sdk.core.preload;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model SplashPreloadManager (a presenter registry key). */
public class SplashPreloadManager { public static class PreLoadItem extends BaseModel { } public static class PreLoadPara extends BaseModel { } }
