package com.kwad.sdk.collector;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model AppStatusRules (a presenter registry key). */
public class AppStatusRules { public static class UploadConfig extends BaseModel { } }
