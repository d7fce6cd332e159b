package com.talberen.dustcatcher;

/** Build switches of the app. */
public final class BuildConfig {
    /** Whether the pretty Logger writes (InitAppDataTask). */
    public static final boolean IS_DEBUG = true;
}
