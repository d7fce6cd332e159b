package com.kwad.sdk.core.scene;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model URLPackage (a presenter registry key). */
public class URLPackage extends BaseModel { }
