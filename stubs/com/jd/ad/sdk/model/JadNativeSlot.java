package com.jd.ad.sdk.model;

/** Stand-in for the JD SDK's public native slot: placement id and image size in dp. */
public class JadNativeSlot {
    private String placementId;
    private float width;
    private float height;
    private boolean supportDeepLink;

    public String getPlacementId() {
        return placementId;
    }

    public static class Builder {
        private final JadNativeSlot slot = new JadNativeSlot();

        public Builder setPlacementId(String placementId) {
            slot.placementId = placementId;
            return this;
        }

        public Builder setImageSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public JadNativeSlot build() {
            return slot;
        }
    }
}
