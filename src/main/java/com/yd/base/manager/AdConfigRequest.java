/*
 * Shared steps of every ad manager. init must run first: it fills in the key, a fresh uuid, a weak
 * context and a main-thread handler. load then fetches the key's config and hands the chosen
 * ration to the manager's Dispatch. The isResultReturn flag is shared by the timeout runnable and
 * whatever delivers a result, and whichever side sets it first decides the outcome.
 */
package com.yd.base.manager;

import android.os.Handler;
import android.os.Looper;

import com.yd.base.interfaces.AdViewListener;
import com.yd.common.listener.ApiListener;
import com.yd.common.pojo.AdRation;
import com.yd.common.pojo.Ration;
import com.yd.common.rest.AdHttpUtils;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.util.UUID;

/**
 * The request every manager makes: the ad config of its key, one ration picked by weight and
 * handed to the manager's request, and a timeout after which a request with no result fails.
 */
final class AdConfigRequest {

    /** Requests the ad of one picked ration; null means no ration. */
    interface Dispatch {
        /**
         * Gets null when the config lists no rations.
         */
        void request(Ration ration);
    }

    private AdConfigRequest() {
    }

    static void init(AdViewManager manager, android.content.Context context, String key) {
        // Held weakly, so the manager does not keep a screen's context alive.
        manager.contextRef = new java.lang.ref.WeakReference<>(context);
        manager.key = key;
        // A new uuid per init; every load of this manager sends the same one.
        manager.uuid = UUID.randomUUID().toString();
        manager.mainHandler = new Handler(Looper.getMainLooper());
    }

    static void load(final AdViewManager manager, String userId, String channelId,
                     final AdViewListener listener, final Dispatch dispatch) {
        // Cancels a timer left by an earlier load so it cannot fail this new request.
        if (manager.mainScreenRunnable != null) {
            manager.mainHandler.removeCallbacks(manager.mainScreenRunnable);
        }
        manager.isResultReturn = false;
        AdHttpUtils.getInstance().requestAdConfig(manager.key, manager.uuid, userId, channelId, new ApiListener() {
            @Override
            public void onSuccess(AdRation adRation) {
                // A timeout of zero or less keeps the manager's current maxTimeoutMs.
                if (adRation.timeout > 0) {
                    manager.maxTimeoutMs = adRation.timeout;
                }
                // With no rations the result counts as returned and no timer is armed.
                if (adRation.rations == null || adRation.rations.isEmpty()) {
                    manager.isResultReturn = true;
                    dispatch.request(null);
                    return;
                }
                manager.mainScreenRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Does nothing if a result came first. Otherwise it claims the result,
                        // tells the current adapter and fails the listener.
                        if (manager.isResultReturn) return;
                        manager.isResultReturn = true;
                        LogcatUtil.d("YdSDK-Manager", "timeout after " + manager.maxTimeoutMs + " ms: " + manager.key);
                        if (manager.currentAdapter != null) manager.currentAdapter.requestTimeout();
                        if (listener != null) listener.onAdFailed(new YdError("请求广告超时"));
                    }
                };
                // Armed before dispatch, so an answer that arrives inside request() has already
                // set the flag when the timer fires.
                manager.mainHandler.postDelayed(manager.mainScreenRunnable, manager.maxTimeoutMs);
                dispatch.request(manager.selectRation(adRation.rations));
            }

            @Override
            public void onFailed(String msg) {
                // Counts as the result, then passes the server message to the listener; no timer
                // is armed on this path.
                manager.isResultReturn = true;
                if (listener != null) listener.onAdFailed(new YdError(msg));
            }
        });
    }
}
