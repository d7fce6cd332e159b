package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model ReportBatch (a presenter registry key). */
public class ReportBatch { public static class Item extends BaseModel { } }
