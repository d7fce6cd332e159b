package com.ss.android.downloadlib.activity;

import com.ss.android.downloadlib.event.DownloadCallbacks;

/**
 * Stand-in for the ByteDance downloader's delegate activity: there is no system screen to ask here,
 * so the request for the token completes at once.
 */
public class TTDelegateActivity {
    public static void a(String token, String[] componentList) {
        DownloadCallbacks.notifyComplete(token);
    }
}
