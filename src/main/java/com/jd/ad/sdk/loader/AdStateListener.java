/*
 * Receives a load outcome; success and failure both get an AdLoadResult.
 */
package com.jd.ad.sdk.loader;

public interface AdStateListener {
    void onSuccess(final AdLoadResult result);

    void onFailure(final AdLoadResult result);
}
