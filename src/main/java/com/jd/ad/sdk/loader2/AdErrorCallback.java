package com.jd.ad.sdk.loader2;

/*
  error callback
 */
public interface AdErrorCallback {
    /**
     * onError: error callback
     */
    void onError(int exceptionCode, String errorMsg);
}
