package com.qq.e.ads.cfg;

/** Stand-in for the GDT SDK's video options of native ads. */
public class VideoOption {
    public final int autoPlayPolicy;
    public final boolean autoPlayMuted;

    VideoOption(Builder builder) {
        autoPlayPolicy = builder.autoPlayPolicy;
        autoPlayMuted = builder.autoPlayMuted;
    }

    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;
    }

    public static class Builder {
        int autoPlayPolicy;
        boolean autoPlayMuted = true;

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        /**
         * This and the next three setters keep nothing here, unlike the GDT SDK, where they shape
         * the video ad.
         */
        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
