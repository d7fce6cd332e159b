/*
 * A process-wide uncaught-exception handler kept as one static instance. init stores the
 * application context and the callback, and puts itself in front of whatever handler was
 * installed. uncaughtException then logs, calls the callback and passes the exception on. init
 * must run before a crash for any of this to happen.
 */
package com.library.common.help;

import android.content.Context;
import android.util.Log;

/**
 * The app's uncaught-exception handler: logs the crash, runs the app's callback (which closes its
 * screens), then hands the exception to the handler that was installed before.
 */
public class CrashHelp implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHelp";
    private static final CrashHelp INSTANCE = new CrashHelp();

    private Context context;
    private CrashCallback callback;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHelp getInstance() {
        return INSTANCE;
    }

    public void init(Context context, CrashCallback callback) {
        // The application context outlives any activity, so holding it does not keep a closed
        // screen in memory.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.callback = callback;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling init again leaves the earlier handler in place; storing itself as defaultHandler
        // would make it call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "uncaught exception in " + thread.getName() + " of " + context.getPackageName(), throwable);
        if (callback != null) {
            callback.onCrash();
        }
        if (defaultHandler != null) {
            // The earlier handler gets the exception last; when there was none, nothing further is
            // done here.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /** What the app does when a crash happens. */
    public interface CrashCallback {
        void onCrash();
    }
}
