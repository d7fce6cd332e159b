/*
 * Native manager: the caller's listener is wrapped so that a display or a failure sets
 * isResultReturn. That stops the AdConfigRequest timer from reporting a timeout later, while
 * clicks pass straight through. The wrapper is registered under "_native" and used for both the
 * config step and the native request.
 */
package com.yd.base.manager;

import android.content.Context;

import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;

import java.util.List;

/**
 * Native requests of a key: the ad data go to the AdViewNativeListener; any answer ends the wait.
 */
public class AdViewNativeManager extends AdViewManager {
    public int adCount;
    public int width;
    public int height;
    public boolean showLogo;
    private final AdViewNativeListener listener;

    public AdViewNativeManager(Context context, String key, final AdViewNativeListener nativeListener) {
        AdConfigRequest.init(this, context, key);
        listener = new AdViewNativeListener() {
            @Override
            public void onAdDisplay(List<YdNativePojo> list) {
                // Set before forwarding, so a timer that fires later sees the result and stays
                // silent.
                isResultReturn = true;
                nativeListener.onAdDisplay(list);
            }

            @Override
            public void onAdClick(int index, String adId) {
                nativeListener.onAdClick(index, adId);
            }

            @Override
            public void onAdFailed(YdError error) {
                // A failure ends the wait too, so it is never followed by a timeout error.
                isResultReturn = true;
                nativeListener.onAdFailed(error);
            }
        };
        setAdListener(key, "_native", listener);
    }

    public void loadAd(String userId, String channelId) {
        // The wrapper, not the caller's listener, goes to load for config failures and timeouts
        // and to requestNativeAd.
        AdConfigRequest.load(this, userId, channelId, listener, ration -> requestNativeAd(ration, listener));
    }
}
