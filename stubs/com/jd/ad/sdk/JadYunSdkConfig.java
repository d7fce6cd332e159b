package com.jd.ad.sdk;

import com.jd.ad.sdk.dl.baseinfo.JadCustomController;

/** Stand-in for the JD ad SDK's init settings: app id, logging and the privacy controller. */
public final class JadYunSdkConfig {
    final String appId;
    final boolean enableLog;
    final JadCustomController customController;

    private JadYunSdkConfig(Builder builder) {
        appId = builder.appId;
        enableLog = builder.enableLog;
        customController = builder.customController;
    }

    public static final class Builder {
        private String appId;
        private boolean enableLog;
        private JadCustomController customController;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setCustomController(JadCustomController customController) {
            this.customController = customController;
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig(this);
        }
    }
}
