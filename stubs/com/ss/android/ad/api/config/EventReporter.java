package com.ss.android.ad.api.config;

import org.json.JSONObject;

/** Stand-in for the ByteDance downloader's event reporter interface. */
public interface EventReporter {
    void report(int type, String tag, String label, JSONObject extra);
}
