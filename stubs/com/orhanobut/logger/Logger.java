package com.orhanobut.logger;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the orhanobut Logger: formats the message with its arguments and writes it to the Android log. */
public final class Logger {
    private static final String TAG = "PRETTY_LOGGER";
    private static final List<LogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    /**
     * Lines go to the added adapters that take them; before any is added, straight to the Android log.
     * An adapter of the same class replaces the one added before, so an app started again in the same
     * process (as under Robolectric) does not write each line twice.
     */
    public static void addLogAdapter(LogAdapter adapter) {
        ADAPTERS.removeIf(added -> added.getClass() == adapter.getClass());
        ADAPTERS.add(adapter);
    }

    public static void e(String message, Object... args) {
        // Unlike the library's String.format, arguments are appended here as an array string, so
        // %s placeholders stay unfilled.
        log(Log.ERROR, format(message, args));
    }

    private static void log(int priority, String message) {
        if (ADAPTERS.isEmpty()) {
            Log.println(priority, TAG, message);
            return;
        }
        for (LogAdapter adapter : ADAPTERS) {
            if (adapter.isLoggable(priority, null)) {
                adapter.log(priority, null, message);
            }
        }
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : message + " " + java.util.Arrays.toString(args);
    }
}
