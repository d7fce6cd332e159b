package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model SceneImpl (a presenter registry key). */
public class SceneImpl extends BaseModel { }
