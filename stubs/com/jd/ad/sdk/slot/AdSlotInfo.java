package com.jd.ad.sdk.slot;

/** Stand-in for the JD SDK's slot info: placement id and size in dp. */
public class AdSlotInfo {
    private final String placementId;
    private final float width;
    private final float height;

    public AdSlotInfo(String placementId, float width, float height) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
    }

    public String getPlacementId() {
        return placementId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
