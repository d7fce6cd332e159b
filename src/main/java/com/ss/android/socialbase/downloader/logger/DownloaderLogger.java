/*
 * Sends downloader log messages to two places: Android Logcat, filtered by a static level
 * threshold, and an optional listener that gets every non-null message whatever the threshold.
 * Each level method drops null messages first. It then compares the stored level with the matching
 * android.util.Log constant, which rise in the order VERBOSE < DEBUG < INFO < WARN < ERROR. Tags
 * come from buildTag, which adds the shared prefix. The single-argument overloads pass a fixed
 * default tag.
 */
package com.ss.android.socialbase.downloader.logger;

import android.text.TextUtils;
import android.util.Log;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge;

public class DownloaderLogger {
    /**
     * This is the minimum priority printed to Logcat. With the INFO default, debug and verbose
     * output is skipped while info, warn and error output is printed.
     */
    private static int logLevel = Log.INFO;
    /**
     * Stays null until assigned. While it is null, each level method writes only to Logcat.
     */
    private static LogListener listener;

    static {
        Exist.started();
    }

    public static void setLogLevel(int logLevel) {
        Exist.started();
        DownloaderLogger.logLevel = logLevel;
    }

    public static boolean isDebugEnabled() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // For example, after setLogLevel(Log.VERBOSE) this returns true, because VERBOSE is lower
        // than DEBUG.
        return DownloaderLogger.logLevel <= Log.DEBUG;
    }

    public static void verbose(String method, String message) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (message == null) {
            return;
        }
        if (DownloaderLogger.logLevel <= Log.VERBOSE) {
            // Logcat receives the method name itself as the tag here, while the listener below
            // receives the prefixed tag from buildTag.
            Log.v(method, message);
        }
        // The listener is called after the level check and is not subject to it, so it also sees
        // messages that Logcat filtered out.
        if (listener != null) {
            listener.verbose(buildTag(method), message);
        }
    }

    public static void debug(String message) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        debug("DownloaderLogger", message);
    }

    public static String buildTag(String method) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (!TextUtils.isEmpty(method)) {
            // For example, "net" becomes "Downloader-net", while a null or empty name falls back
            // to the plain default tag.
            return "Downloader-" + method;
        }
        return "DownloaderLogger";
    }

    public static void debug(String method, String message) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (message == null) {
            return;
        }
        if (DownloaderLogger.logLevel <= Log.DEBUG) {
            Log.d(buildTag(method), message);
        }
        if (listener != null) {
            listener.debug(buildTag(method), message);
        }
    }

    public static void info(String method, String message) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (message == null) {
            return;
        }
        if (DownloaderLogger.logLevel <= Log.INFO) {
            Log.i(buildTag(method), message);
        }
        if (listener != null) {
            listener.info(buildTag(method), message);
        }
    }

    public static void warn(String message) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        warn("DownloaderLogger", message);
    }

    public static void warn(String method, String message) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (message == null) {
            return;
        }
        if (DownloaderLogger.logLevel <= Log.WARN) {
            Log.w(buildTag(method), message);
        }
        if (listener != null) {
            listener.warn(buildTag(method), message);
        }
    }

    public static void error(String method, String message) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (message == null) {
            return;
        }
        if (DownloaderLogger.logLevel <= Log.ERROR) {
            Log.e(buildTag(method), message);
        }
        if (listener != null) {
            listener.error(buildTag(method), message);
        }
    }

    public static void error(String method, String message, Throwable throwable) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The call returns only when both message and throwable are null. If only the throwable is
        // given, a null message is passed on to Log.e and to the listener.
        if (message == null && throwable == null) {
            return;
        }
        if (DownloaderLogger.logLevel <= Log.ERROR) {
            Log.e(buildTag(method), message, throwable);
        }
        if (listener != null) {
            listener.error(buildTag(method), message, throwable);
        }
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the levels it cares about. It
     * receives the tag already built by buildTag, not the raw method name.
     */
    public abstract static class LogListener {

        public void verbose(String method, String log) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
        }

        public void error(String method, String msg, Throwable throwable) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
        }

        public void debug(String method, String log) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
        }

        public void info(String method, String log) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
        }

        public void error(String method, String log) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
        }

        public void warn(String method, String log) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
        }
    }
}
