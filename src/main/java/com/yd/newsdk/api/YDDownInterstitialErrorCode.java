/*
 * Each constant carries a fixed int code, read back with getCode, to tell callers which download
 * interstitial load failed.
 */
package com.yd.newsdk.api;

/**
 * Why a download interstitial could not be loaded.
 */
public enum YDDownInterstitialErrorCode {
    PARAM_ERROR(1001),
    NO_AD(1002),
    TIMEOUT(1003);

    private final int code;

    YDDownInterstitialErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
