package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model ImpressionInfo (a presenter registry key). */
public class ImpressionInfo { public static class Item extends BaseModel { } }
