package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Stand-in for the GDT SDK's loading: a placement id loads (on the main thread), an empty one fails with 5004. */
public final class GdtLoad {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GdtLoad() {
    }

    /** Runs onLoad for a placement id, or hands onError the "no ad" error of an empty one. */
    public static void load(String posId, Runnable onLoad, java.util.function.Consumer<AdError> onError) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                onError.accept(new AdError(5004, "no ad for placement '" + posId + "'"));
            } else {
                onLoad.run();
            }
        });
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
