package com.kwad.sdk.emotion.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model EmotionPackage (a presenter registry key). */
public class EmotionPackage extends BaseModel { }
