package com.jd.ad.sdk.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jd.ad.sdk.config.AdConfig;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.data.AdData;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.net.HttpClient;
import com.jd.ad.sdk.net.HttpResponse;
import com.jd.ad.sdk.slot.AdSlotInfo;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Stand-in for the JD SDK's ad load manager. The ad service is not rebuilt: a request is answered
 * here with one image ad for the placement id, or payload code 40001 for an empty id.
 */
public class AdLoadManager implements NativeAdLoader {
    public static final String AD_IMAGE = "http://static.adhost.example/ad.png";

    public void load(Context context, AdSlotInfo slot, NativeAdLoadListener listener) {
        loadExpressAd(context, slot, listener);
    }

    @Override
    public void loadExpressAd(Context context, AdSlotInfo slotInfo, NativeAdLoadListener listener) {
        request(slotInfo.getPlacementId(), new ExpressAdResponseHandler(this, System.currentTimeMillis(),
                listener, slotInfo.getPlacementId(), 0, slotInfo));
    }

    @Override
    public void loadNativeAd(Context context, JadNativeSlot nativeSlot, JadNativeAdCallback adLoadListener,
                             String adid, AdConfig.AdType adStyle) {
        request(nativeSlot.getPlacementId(), new NativeAdResponseHandler(this, System.currentTimeMillis(),
                adLoadListener, adid, 0, adStyle, nativeSlot));
    }

    public void onNativeAdLoaded(String slotId, String placementId, AdConfig.AdType adType) {
        Log.i("JadLoad", "native ad loaded " + slotId + " " + placementId + " " + adType);
    }

    private void request(String placementId, HttpClient.Callback callback) {
        AdData ad = new AdData();
        if (TextUtils.isEmpty(placementId)) {
            ad.code = 40001;
            ad.message = "placement id is empty";
        } else {
            ad.message = "ok";
            ad.imageUrls = new String[]{AD_IMAGE};
            ad.clickUrls = new String[]{AD_IMAGE + "?click=" + placementId};
            ad.extInfo = "{\"pid\":\"" + placementId + "\"}";
        }
        // The callback runs synchronously, on the caller's thread, before load returns, and always
        // with HTTP status 200. In the JD SDK the answer comes later from a network request.
        callback.onResponse(new HttpResponse(200, ResponseBody.create(MediaType.parse("application/json"), ad.toJson())));
    }
}
