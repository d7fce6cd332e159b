package com.jd.ad.sdk.model;

/** Stand-in for the JD SDK's size match result. */
public class AdSizeInfo {
    private final int type;

    public AdSizeInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
