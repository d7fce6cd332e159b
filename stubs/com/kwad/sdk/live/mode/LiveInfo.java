package com.kwad.sdk.live.mode;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model LiveInfo (a presenter registry key). */
public class LiveInfo extends BaseModel { public static class User extends BaseModel { public static class HeadUrl extends BaseModel { } } public static class CoverThumbnailUrl extends BaseModel { } }
