package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model PhotoShareInfo (a presenter registry key). */
public class PhotoShareInfo { public static class ShareUrlInfo extends BaseModel { } }
