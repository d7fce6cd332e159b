package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/** Stand-in for the Kuaishou SDK's ad template helper. */
public class AdTemplateHelper {
    /** The template's first ad, or an empty AdInfo when it holds none. */
    public static AdInfo getAdInfo(AdTemplate adTemplate) {
        return adTemplate.adInfoList.isEmpty() ? new AdInfo() : adTemplate.adInfoList.get(0);
    }
}
