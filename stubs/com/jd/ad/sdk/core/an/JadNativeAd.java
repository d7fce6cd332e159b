package com.jd.ad.sdk.core.an;

import com.jd.ad.sdk.data.AdData;
import com.jd.ad.sdk.model.JadNativeSlot;

/** Stand-in for the JD SDK's loaded native ad: its data, slot and slot id. */
public abstract class JadNativeAd {
    public final AdData adData;
    public final JadNativeSlot slot;
    public final String slotId;

    protected JadNativeAd(AdData adData, JadNativeSlot slot, String slotId) {
        this.adData = adData;
        this.slot = slot;
        this.slotId = slotId;
    }
}
