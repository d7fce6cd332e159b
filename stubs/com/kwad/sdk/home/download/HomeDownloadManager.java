package com.kwad.sdk.home.download;

/** Stand-in for the Kuaishou SDK's home download manager: remembers whether the download UI is active. */
public class HomeDownloadManager {
    private static final HomeDownloadManager INSTANCE = new HomeDownloadManager();
    private volatile boolean active;

    public static HomeDownloadManager getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
