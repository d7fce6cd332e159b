package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model NewsInfo (a presenter registry key). */
public class NewsInfo extends BaseModel { public static class ImageInfo extends BaseModel { } }
