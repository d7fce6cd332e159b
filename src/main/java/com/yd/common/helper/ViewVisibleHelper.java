/*
 * Checks a native ad's view every CHECK_MS until at least half of its area is on screen. It then
 * reports the exposure once per YdNativePojo, using that pojo's isReportExposure flag.
 * startReportVisible posts the check, and stopReportVisible or destroy cancels it. A separate
 * start and stop pair adds each watched interval to viewTimeMills.
 */
package com.yd.common.helper;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.YdNativePojo;

/**
 * Watches a self-served native ad's view: once at least half of it is on screen, the exposure is
 * reported (once per ad); it also sums the time the view was watched.
 */
public class ViewVisibleHelper {
    private static final long CHECK_MS = 200;
    private final String uuid;
    private final AdInfoPoJo adInfoPoJo;
    private final YdNativePojo pojo;
    private View view;
    private long startMills;
    private long viewTimeMills;
    /**
     * Reposts itself while less than half of the view is visible. Once half is visible it stops,
     * even when the flag shows the exposure was already reported.
     */
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (view == null) return;
            if (isHalfVisible(view)) {
                if (!pojo.isReportExposure) {
                    pojo.isReportExposure = true;
                    CommReportHelper.getInstance().reportDisplay(adInfoPoJo);
                }
                return;
            }
            view.postDelayed(this, CHECK_MS);
        }
    };

    private ViewVisibleHelper(String uuid, AdInfoPoJo adInfoPoJo, YdNativePojo pojo) {
        this.uuid = uuid;
        this.adInfoPoJo = adInfoPoJo;
        this.pojo = pojo;
    }

    public static ViewVisibleHelper getInstance(String uuid, AdInfoPoJo adInfoPoJo, YdNativePojo pojo) {
        return new ViewVisibleHelper(uuid, adInfoPoJo, pojo);
    }

    /**
     * Uses long arithmetic to compare the visible rectangle with the full size. For example, a 200
     * by 100 view showing 200 by 50 gives 10000 * 2 >= 20000, so it counts as half visible. A view
     * of zero size never counts.
     */
    static boolean isHalfVisible(View view) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) return false;
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (long) rect.width() * rect.height() * 2 >= area;
    }

    public void startViewTimeMills(View view) {
        startMills = SystemClock.elapsedRealtime();
    }

    public void stopViewTimeMills() {
        // Adds only an interval that is still running. A second stop in a row adds nothing,
        // because startMills has been reset to 0.
        if (startMills > 0) viewTimeMills += SystemClock.elapsedRealtime() - startMills;
        startMills = 0;
    }

    public void startReportVisible(View view) {
        // Cancels any pending check on the previous view first, so only one view is watched at a
        // time.
        stopReportVisible();
        this.view = view;
        view.post(check);
    }

    public void stopReportVisible() {
        if (view != null) view.removeCallbacks(check);
        view = null;
    }

    public void destroy() {
        stopReportVisible();
    }
}
