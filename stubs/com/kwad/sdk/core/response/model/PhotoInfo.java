package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model PhotoInfo (a presenter registry key). */
public class PhotoInfo extends BaseModel { public static class BaseInfo extends BaseModel { } public static class TubeEpisode extends BaseModel { } public static class AuthorInfo extends BaseModel { } public static class CoverInfo extends BaseModel { } public static class WallpaperInfo extends BaseModel { } public static class VideoInfo extends BaseModel { } public static class PhotoAd extends BaseModel { } }
