package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model AdStyleInfo (a presenter registry key). */
public class AdStyleInfo extends BaseModel { public static class PlayDetailInfo extends BaseModel { public static class DetailTopToolBarInfo extends BaseModel { } public static class ActionBarInfo extends BaseModel { } public static class DetailWebCardInfo extends BaseModel { } public static class WidgetAdInfo extends BaseModel { } public static class DetailCommonInfo extends BaseModel { } public static class PatchAdInfo extends BaseModel { } } public static class FeedAdInfo extends BaseModel { } public static class PlayEndInfo extends BaseModel { public static class HorizontalPatchAdInfo extends BaseModel { } public static class AdWebCardInfo extends BaseModel { } public static class EndTopToolBarInfo extends BaseModel { } } public static class BannerAdInfo extends BaseModel { } public static class AdBrowseInfo extends BaseModel { } }
