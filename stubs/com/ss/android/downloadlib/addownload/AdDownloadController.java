package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.ad.api.config.EventReporter;

/** Stand-in for the ByteDance downloader's controller: holds the context, the URL checker and the reporter. */
public class AdDownloadController {

    /** Tells whether a URL is one the downloader takes. */
    public interface Checker {
        boolean check(Context context, String url);
    }

    private static Context context;
    private static Checker checker = (c, url) -> url != null && url.startsWith("http");
    private static EventReporter eventReporter;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context value) {
        context = value;
    }

    public static Checker getChecker() {
        return checker;
    }

    public static EventReporter getEventReporter() {
        return eventReporter;
    }

    public static void setEventReporter(EventReporter value) {
        eventReporter = value;
    }
}
