package com.orhanobut.logger;

/** Stand-in for the orhanobut Logger's FormatStrategy: how a line is laid out and where it goes. */
public interface FormatStrategy {
    void log(int priority, String tag, String message);
}
