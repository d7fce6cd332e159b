/*
 * The constructor fires the request at once, so no later call is needed. It maps the loader's two
 * outcomes onto the listener: the ad list goes to onADLoaded and an S2SADError to onNoAd.
 */
package com.yd.s2s.sdk.ad;

import android.content.Context;

import com.yd.common.pojo.AdInfoPoJo;
import com.yd.s2s.sdk.comm.S2SADError;
import com.yd.s2s.sdk.comm.S2SAdLoader;

import java.util.List;

/**
 * A native request of the self-served ads: asks the ad server for adCount ads of the media key as
 * soon as it is built and hands the list (or the error) to the listener.
 */
public class NativeReq {
    static final int AD_TYPE = 3;

    public NativeReq(Context context, String key, String uuid, int adCount, int width, int height,
                     final OnS2SNativeADListener listener) {
        // An adCount below 1 is sent to the server as 1.
        S2SAdLoader.request(key, uuid, AD_TYPE, adCount, width, height, new S2SAdLoader.Callback() {
            @Override
            public void onLoaded(List<AdInfoPoJo> ads) {
                listener.onADLoaded(ads);
            }

            @Override
            public void onError(S2SADError error) {
                listener.onNoAd(error);
            }
        });
    }
}
