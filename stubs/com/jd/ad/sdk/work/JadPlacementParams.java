package com.jd.ad.sdk.work;

/** Stand-in for the JD SDK's public splash placement params: placement id, size in dp, skip time in s. */
public class JadPlacementParams {
    private String placementId;
    private float width;
    private float height;
    private float skipTime;
    private float tolerateTime;
    private boolean supportDeepLink;

    public String getPlacementId() {
        return placementId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getSkipTime() {
        return skipTime;
    }

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setSkipTime(float skipTime) {
            params.skipTime = skipTime;
            return this;
        }

        public Builder setTolerateTime(float tolerateTime) {
            params.tolerateTime = tolerateTime;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            params.supportDeepLink = supportDeepLink;
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
