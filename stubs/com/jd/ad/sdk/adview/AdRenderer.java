package com.jd.ad.sdk.adview;

import android.view.View;

import com.jd.ad.sdk.model.AdSizeInfo;

/** Stand-in for the JD SDK's ad renderer events, as a splash ad area (AdAreaState) fires them. */
public interface AdRenderer {
    interface AdEventListener {
        /** The close (skip) control was clicked; ad is that control. */
        void onAdClosed(View ad);

        /** The ad has been shown for its whole time. */
        void onAdShown();

        void onAdExposed(View ad, int exposeType);

        void onAdRendered(View ad, int renderedType, boolean cachedLoad, AdSizeInfo result, int templateIndex);

        void onRenderError(int code, String message);

        /** The ad's view was tapped. */
        void onAdClicked(View view);
    }
}
