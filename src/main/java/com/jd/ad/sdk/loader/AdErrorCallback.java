package com.jd.ad.sdk.loader;

/*
  error callback
 */
public interface AdErrorCallback {
    /**
     * onError: error callback
     */
    void onError(int exceptionCode, String errorMsg);
}
