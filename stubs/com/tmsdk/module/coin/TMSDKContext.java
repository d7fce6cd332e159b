package com.tmsdk.module.coin;

import android.content.Context;

/** Stand-in for the Tencent TMSDK coin module's context holder. */
public final class TMSDKContext {
    private static Context applicationContext;

    private TMSDKContext() {
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
