/*
 * The constructor builds and fires a request of AD_TYPE through the YDSDK builder, sized to the
 * view group, and relays every callback to the given listener. Nothing is kept, so there is no
 * later call to make.
 */
package com.yd.s2s.sdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.config.exception.YdError;
import com.yd.s2s.sdk.helper.YDSDK;

import java.util.List;

/**
 * The self-served splash: requested as soon as it is built and, once loaded, placed in the view
 * group before the listener hears of it.
 */
public class SplashAd {
    static final int AD_TYPE = 7;

    public SplashAd(Context context, String key, String uuid, final ViewGroup viewGroup, final OnYqAdListener listener) {
        // The size is read only once, at construction: a null view group, or one not yet laid out,
        // sends 0 for both width and height.
        new YDSDK.Builder(context).setKey(key).setUuid(uuid)
                .setWidth(viewGroup == null ? 0 : viewGroup.getWidth())
                .setHeight(viewGroup == null ? 0 : viewGroup.getHeight())
                .setOnAdListener(new OnYqAdListener() {
                    @Override
                    public void onAdFailed(YdError ydError) {
                        listener.onAdFailed(ydError);
                    }

                    @Override
                    public void onAdViewReceived(View view) {
                        // A null view group still sends the request, but the received view cannot
                        // be placed, so it becomes onAdFailed and onAdViewReceived is never
                        // called.
                        if (viewGroup == null) {
                            listener.onAdFailed(new YdError("splash viewGroup is null"));
                            return;
                        }
                        viewGroup.addView(view);
                        listener.onAdViewReceived(view);
                    }

                    @Override
                    public void onNativeAdReceived(List<AdInfoPoJo> list) {
                        listener.onNativeAdReceived(list);
                    }

                    @Override
                    public void onAdClick(String adid) {
                        listener.onAdClick(adid);
                    }
                }).build().requestAd(AD_TYPE);
    }
}
