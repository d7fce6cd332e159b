/*
 * Logging passes through one static switch. Every d and e overload first returns silently while
 * enabled is false. It then turns a null message into the text null and writes to Android's Log
 * under the fixed tag JadLog, or under JadLog, a colon and a caller-given suffix. setEnabled is
 * the only writer of the flag, so calls made before it is turned on are lost, not buffered. The
 * one- and two-argument forms differ only in the tag or the attached Throwable.
 */
package com.jd.ad.sdk.util;

import android.util.Log;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

/**
 * 日志打印的封装
 */
public class Logger {
    /**
     * Public so other code can filter the system log by the same tag.
     */
    public static final String TAG = "JadLog";
    /**
     * Starts false, so every logging method returns without output until setEnabled(true) is
     * called.
     */
    public static boolean enabled;

    static {
        Exist.started();
    }

    public Logger() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
    }

    /**
     * Debug.
     *
     * @param message the message
     */
    public static void d(String message) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // This check comes before any string work, so a disabled logger costs only one field read
        // per call.
        if (!enabled) {
            return;
        }
        // A null message is logged as the text "null", so the platform log always receives a
        // non-null message.
        if (message == null) {
            message = "null";
        }
        Log.d(TAG, message);
    }

    /**
     * Error.
     *
     * @param message the message
     */
    public static void e(String message) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (!enabled) {
            return;
        }
        if (message == null) {
            message = "null";
        }
        Log.e(TAG, message);
    }

    /**
     * Debug.
     *
     * @param message the message
     * @param e       the Throwable
     */
    public static void d(String message, Throwable e) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // A literal null as the second argument matches both this overload and d(String, String),
        // so such a call does not compile without a cast to Throwable or String.
        if (!enabled) {
            return;
        }
        if (message == null) {
            message = "null";
        }
        // Log appends the Throwable's stack trace below the message, so one call records both the
        // text and where the error came from.
        Log.d(TAG, message, e);
    }

    /**
     * Error.
     *
     * @param message the message
     * @param e       the Throwable
     */
    public static void e(String message, Throwable e) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (!enabled) {
            return;
        }
        if (message == null) {
            message = "null";
        }
        // Same output as the debug form with a Throwable, at error priority, which stays visible
        // under stricter log filters.
        Log.e(TAG, message, e);
    }

    /**
     * Debug with a suffix appended to the tag.
     *
     * @param formName the tag suffix
     * @param message  the message
     */
    public static void d(String formName, String message) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (!enabled) {
            return;
        }
        if (message == null) {
            message = "null";
        }
        // The tag becomes TAG, a colon and formName, so the calls from IoUtils appear under
        // "JadLog:IOUtil".
        Log.d(TAG + ":" + formName, message);
    }

    /**
     * Error with a suffix appended to the tag.
     *
     * @param formName the tag suffix
     * @param message  the message
     */
    public static void e(String formName, String message) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The suffixed error form follows the same order: the switch check, then null replacement,
        // then the write under the combined tag.
        if (!enabled) {
            return;
        }
        if (message == null) {
            message = "null";
        }
        Log.e(TAG + ":" + formName, message);
    }

    /**
     * Sets enabled.
     *
     * @param enabled the enabled
     */
    public static void setEnabled(boolean enabled) {
        Exist.started();
        // The flag is static, so this switches every method of the class on or off at once.
        Logger.enabled = enabled;
    }
}
