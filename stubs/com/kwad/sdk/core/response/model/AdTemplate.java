package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Kuaishou SDK's ad template: the ads of one response and the page state. */
public class AdTemplate extends BaseModel {
    public List<AdInfo> adInfoList = new ArrayList<>();
    public boolean interactLandingPageShowing;
}
