package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.GdtLoad;

/** Stand-in for the GDT SDK's splash: loads for a placement id and shows a plain view in the container; the skip view dismisses it. */
public class SplashAD {
    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;

    /**
     * fetchDelay, GDT's fetch timeout, is ignored here.
     */
    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        GdtLoad.load(posId, () -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            TextView text = new TextView(activity);
            text.setText("GDT splash " + posId);
            text.setOnClickListener(v -> listener.onADClicked());
            container.addView(text);
            if (skipView != null) {
                skipView.setOnClickListener(v -> {
                    container.removeView(text);
                    listener.onADDismissed();
                });
            }
            listener.onADPresent();
            listener.onADExposure();
            // One tick, never dismissed by itself; GDT counts down, then calls onADDismissed.
            listener.onADTick(5000);
        }, listener::onNoAD);
    }
}
