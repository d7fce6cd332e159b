package com.kwad.sdk.core.download.launch;

import android.content.Context;

import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Stand-in for the Kuaishou SDK's download click handler: a click starts the ad's download, then
 * pauses and resumes it. Returns 1 for a start, 2 for a pause or resume.
 */
public class AdClickHandler {
    private final AdTemplate adTemplate;
    private boolean handled;

    public AdClickHandler(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public int handleClick(Context context, boolean h5Enable) {
        return handleClick(context, h5Enable, false);
    }

    public int handleClick(Context context, boolean h5Enable, boolean miniWindowState) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        handled = true;
        switch (adInfo.status) {
            case 2:
                adInfo.status = 3;
                return 2;
            case 3:
                adInfo.status = 2;
                return 2;
            default:
                adInfo.status = 1;
                return 1;
        }
    }

    public boolean handled() {
        return handled;
    }
}
