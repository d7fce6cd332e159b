package com.jd.ad.sdk.loader;

import com.jd.ad.sdk.data.AdData;

/** Stand-in for the JD SDK's express load task: hands the loaded data to the handler's listener. */
public class ExpressAdLoadedTask implements Runnable {
    private final ExpressAdResponseHandler handler;
    private final AdData adData;

    public ExpressAdLoadedTask(ExpressAdResponseHandler handler, AdData adData) {
        this.handler = handler;
        this.adData = adData;
    }

    @Override
    public void run() {
        handler.listener.onAdLoaded(adData, handler.slotInfo);
    }
}
