package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's init settings. */
public final class SdkConfig {
    final String appId;
    final boolean debug;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
    }

    public static final class Builder {
        private String appId;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
