package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model ReportEvent (a presenter registry key). */
public class ReportEvent { public static class Data extends BaseModel { } }
