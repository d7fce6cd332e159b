package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model PreloadData (a presenter registry key). */
public class PreloadData extends BaseModel { }
