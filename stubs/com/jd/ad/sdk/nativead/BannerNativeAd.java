package com.jd.ad.sdk.nativead;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.data.AdData;
import com.jd.ad.sdk.model.JadNativeSlot;

/** Stand-in for the JD SDK's banner native ad. */
public class BannerNativeAd extends JadNativeAd {
    public BannerNativeAd(AdData adData, JadNativeSlot slot, String slotId) {
        super(adData, slot, slotId);
    }
}
