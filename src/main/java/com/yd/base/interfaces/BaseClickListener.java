/*
 * Drops a tap that comes less than MIN_GAP_MS after the last accepted one. A dropped tap does not
 * move lastClick, so the window is always measured from an accepted tap.
 */
package com.yd.base.interfaces;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops repeat taps within one second; onPreventClick also learns whether
 * the previous accepted tap was less than ten seconds before.
 */
public abstract class BaseClickListener implements View.OnClickListener {
    private static final long MIN_GAP_MS = 1000;
    private static final long TEN_SECONDS_MS = 10000;
    /**
     * Starting ten seconds back gives the first tap a gap of at least ten seconds, so it passes
     * with false; at now=500 the gap is 10500.
     */
    private long lastClick = -TEN_SECONDS_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        long gap = now - lastClick;
        if (gap < MIN_GAP_MS) return;
        lastClick = now;
        onPreventClick(v, gap < TEN_SECONDS_MS);
    }

    protected abstract void onPreventClick(View v, boolean click10Seconds);
}
