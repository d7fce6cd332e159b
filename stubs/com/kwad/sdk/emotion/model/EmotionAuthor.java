package com.kwad.sdk.emotion.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model EmotionAuthor (a presenter registry key). */
public class EmotionAuthor extends BaseModel { }
