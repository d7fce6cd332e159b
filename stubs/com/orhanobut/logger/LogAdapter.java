package com.orhanobut.logger;

/** Stand-in for the orhanobut Logger's LogAdapter: decides whether a line is written and writes it. */
public interface LogAdapter {
    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
