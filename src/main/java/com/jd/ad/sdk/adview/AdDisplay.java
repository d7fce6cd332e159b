/*
 * Defines an ad unit that can attach to a context and view, build its own view or render into a
 * container, and expose its data and view. It reports load, error, render, exposure, click and
 * close events to one listener, and destroy() is declared for teardown.
 */
package com.jd.ad.sdk.adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.action.AdActionHandler;
import com.jd.ad.sdk.data.AdData;
import com.jd.ad.sdk.splash.AdDataProvider;

public interface AdDisplay extends AdDataProvider {
    void bindContext(Context context);

    void bindView(View view);

    View createView(Context context);

    void renderInto(Context context, ViewGroup container);

    void destroy();

    AdData getData();

    View getView();

    void setAdEventListener(AdEventListener listener);

    /**
     * The only callback set; onAdRendered also passes the action handler to use for the rendered
     * view.
     */
    interface AdEventListener {
        void onAdLoaded();

        void onAdError(int errorCode, String errorMsg);

        void onAdRendered(View adView, int renderType, boolean clickable, AdActionHandler actionHandler, int delaySecond);

        void onAdExposed(View adView, int areaRate);

        void onAdClicked(View adView);

        void onAdClosed(View adView);
    }

}
