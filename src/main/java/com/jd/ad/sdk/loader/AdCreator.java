/*
 * Factory that builds an AdLoader for a context, wired to the given listener.
 */
package com.jd.ad.sdk.loader;

import android.content.Context;

public interface AdCreator {
    AdLoader create(Context context, AdLoader.AdLoaderListener listener);
}
