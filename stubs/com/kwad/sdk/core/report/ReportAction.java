package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model ReportAction (a presenter registry key). */
public class ReportAction extends BaseModel { public static class LiveLogInfo extends BaseModel { } public static class ExtraInfo extends BaseModel { } }
