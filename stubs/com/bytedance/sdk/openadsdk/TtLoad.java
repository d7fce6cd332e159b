package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Stand-in for the Pangle SDK's loading: a code id loads on the main thread, an empty one fails with 40006. */
final class TtLoad {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface OnError {
        void onError(int code, String message);
    }

    private TtLoad() {
    }

    static void load(AdSlot slot, Runnable onLoad, OnError onError) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                onError.onError(40006, "no ad for code id '" + slot.codeId + "'");
            } else {
                onLoad.run();
            }
        });
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
