/*
 * Keeps a process-wide map from random token strings to callbacks, so that a request started by
 * openDelegate can be answered later by notifyComplete or notifyResult with the same token.
 * openDelegate stores the callback under a fresh UUID and then hands the token and component list
 * to TTDelegateActivity. Each notify call removes the entry before invoking it, so a token fires
 * at most one callback method, once. canHandle is separate: it asks the checker from
 * AdDownloadController whether a URL can be handled.
 */
package com.ss.android.downloadlib.event;

import android.text.TextUtils;

import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

public class DownloadCallbacks {
    /**
     * Pending callbacks keyed by token; an entry stays until a notify call removes it, so a
     * request that is never notified keeps its callback referenced.
     */
    private static Map<String, Callback> callbacks;

    public interface Callback {
        void onComplete();

        void onResult(String delegateResult);
    }

    static {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The synchronized wrapper makes each put and remove atomic, so a register and a notify on
        // different threads cannot both see or lose the same entry.
        callbacks = Collections.synchronizedMap(new HashMap<String, Callback>());
    }

    public static void openDelegate(String[] componentList, Callback callback) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // A null or empty list returns before anything is registered, so the callback is never
        // invoked.
        if (componentList == null || componentList.length <= 0) {
            return;
        }
        // a random UUID serves as the token that identifies this request
        String token = UUID.randomUUID().toString();
        // Registering before the launch lets a notify from the launched component find the
        // callback; a null callback is skipped by register, and the later notify simply returns.
        register(token, callback);
        TTDelegateActivity.a(token, componentList);
    }

    public static void notifyComplete(String token) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Removing rather than reading consumes the token: after notifyComplete(t), a later
        // notifyResult(t, "x") finds null and does nothing.
        Callback callback = unregister(token);
        if (callback == null) {
            return;
        }
        callback.onComplete();
    }

    public static void notifyResult(String token, String result) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Callback callback = unregister(token);
        if (callback == null) {
            return;
        }
        callback.onResult(result);
    }

    private static void register(String token, Callback callback) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // An empty token or null callback is ignored rather than stored.
        if (TextUtils.isEmpty(token) || callback == null) {
            return;
        }
        callbacks.put(token, callback);
    }

    private static Callback unregister(String token) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return callbacks.remove(token);
    }

    public static boolean canHandle(String url) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return AdDownloadController.getChecker().check(AdDownloadController.getContext(), url);
    }

}
