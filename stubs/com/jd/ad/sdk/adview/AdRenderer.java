package com.jd.ad.sdk.adview;

import android.view.View;

import com.jd.ad.sdk.model.AdSizeInfo;

/** Stand-in for the JD SDK's ad renderer events, as a splash ad area (AdAreaState) fires them. */
public interface AdRenderer {
    interface AdEventListener {
        /** The ad closes because its view was tapped (the landing page takes over). */
        void onAdClosed(View ad);

        /** The ad has been shown for its whole time. */
        void onAdShown();

        void onAdExposed(View ad, int exposeType);

        void onAdRendered(View ad, int renderedType, boolean cachedLoad, AdSizeInfo result, int tmpIndex);

        void onRenderError(int code, String message);

        /** The close (skip) control was clicked; view is that control. */
        void onAdClicked(View view);
    }
}
