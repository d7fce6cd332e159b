package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model SdkConfigData (a presenter registry key). */
public class SdkConfigData { public static class CouponActiveConfig extends BaseModel { } public static class TemplateConfigMap extends BaseModel { } public static class TemplateConfig extends BaseModel { } }
