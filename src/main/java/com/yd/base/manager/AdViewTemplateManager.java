/*
 * Template manager: the caller's listener is wrapped so that received views or a failure set
 * isResultReturn, ending the AdConfigRequest wait. Closes and clicks pass straight through, and
 * the wrapper goes both to load and to requestTemplateAd.
 */
package com.yd.base.manager;

import android.content.Context;
import android.view.View;

import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.config.exception.YdError;

import java.util.List;

/**
 * Template requests of a key: views of a size and layout type go to the AdViewTemplateListener;
 * any answer ends the wait.
 */
public class AdViewTemplateManager extends AdViewManager {
    public int adCount;
    public int width;
    public int height;
    public int layoutType;
    private final AdViewTemplateListener listener;

    public AdViewTemplateManager(Context context, String key, final AdViewTemplateListener templateListener) {
        AdConfigRequest.init(this, context, key);
        listener = new AdViewTemplateListener() {
            @Override
            public void onReceived(List<View> views) {
                // Set before forwarding, so a timer firing later sees the result and does nothing.
                isResultReturn = true;
                templateListener.onReceived(views);
            }

            @Override
            public void onClosed(View v) {
                templateListener.onClosed(v);
            }

            @Override
            public void onAdClick(int index, String adId) {
                templateListener.onAdClick(index, adId);
            }

            @Override
            public void onAdFailed(YdError error) {
                // A failure also ends the wait, so no timeout error follows it.
                isResultReturn = true;
                templateListener.onAdFailed(error);
            }
        };
    }

    public void loadAd(String userId, String channelId) {
        // The wrapper receives config failures and timeouts as well as the template request's
        // results.
        AdConfigRequest.load(this, userId, channelId, listener, ration -> requestTemplateAd(ration, listener));
    }
}
