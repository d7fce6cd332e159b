package com.kwad.sdk.core.download;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model DownloadParams (a presenter registry key). */
public class DownloadParams extends BaseModel { }
