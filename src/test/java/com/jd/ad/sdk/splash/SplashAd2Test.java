/*
 * Robolectric tests of SplashAd2's life cycle as seen through its JadListener. Load and render are
 * reported only after the main looper runs. Exposure is reported when the ad is shown, and the
 * creative reports clicks. Dismissal comes from the 5-second countdown or from the skip view. The
 * last two tests cover the load errors and an ad destroyed before its callbacks.
 */
package com.jd.ad.sdk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAd2Test {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list and a new
     * activity.
     */
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Every ad gets a skip time of 5, which the countdown tests rely on.
     */
    private SplashAd2 splash(String placementId, float width, float height) {
        JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(placementId).setSize(width, height).setSkipTime(5).build();
        return new SplashAd2(activity, params, new JadListener() {
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
            public void onAdRenderSuccess(View view) { events.add("rendered"); }
            public void onAdRenderFailed(int code, String message) { events.add("renderFailed " + code); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdExposure() { events.add("exposed"); }
            public void onAdDismissed() { events.add("dismissed"); }
        });
    }

    @Test
    public void loadsRendersShowsAndClosesAfterCountdown() {
        SplashAd2 ad = splash("jd-splash-1", 360, 640);
        ad.loadAd();
        // The template is chosen synchronously in loadAd; a 360 by 640 size gives "splash_full".
        assertEquals("splash_full", ad.adSlot.templateId);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "rendered"), events);
        assertTrue(ad.getAdInfo().getExtInfo().contains("jd-splash-1"));

        FrameLayout root = new FrameLayout(activity);
        ad.showAd(activity, root);
        // showAd adds one container to root. Its child 0 is the creative and child 1 the skip
        // view, and the click tests depend on that order.
        ViewGroup container = (ViewGroup) root.getChildAt(0);
        assertEquals(2, container.getChildCount());
        container.getChildAt(0).performClick();
        // "exposed" is recorded at show, before the click.
        assertEquals(List.of("loaded", "rendered", "exposed", "clicked"), events);
        // Five seconds of looper time match setSkipTime(5) and end the countdown with "dismissed".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("loaded", "rendered", "exposed", "clicked", "dismissed"), events);
    }

    @Test
    public void skipClosesTheAdAndStopsTheCountdown() {
        SplashAd2 ad = splash("jd-splash-1", 400, 600);
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout root = new FrameLayout(activity);
        ad.showAd(activity, root);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // Ten seconds pass with no second "dismissed", which shows the skip also stopped the
        // countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("loaded", "rendered", "exposed", "dismissed"), events);
    }

    @Test
    public void emptyPlacementOrBadSizeFailsTheLoad() {
        splash("", 360, 640).loadAd();
        // Sizes of 640 by 100 and 0 by 640 both fail with -700, while the empty placement fails
        // with 40001. The events keep the order of the calls.
        splash("jd-splash-1", 640, 100).loadAd();
        splash("jd-splash-1", 0, 640).loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed 40001", "failed -700", "failed -700"), events);
    }

    @Test
    public void destroyedAdIgnoresEventsAndCannotShow() {
        SplashAd2 ad = splash("jd-splash-1", 360, 640);
        ad.loadAd();
        // Destroyed before the looper runs, so the pending load callbacks must be dropped.
        ad.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertNull(ad.ad);
        try {
            ad.showAd(activity, new FrameLayout(activity));
            fail();
        } catch (Throwable t) {
            // The exact-class check matters because fail() throws an AssertionError, which the
            // catch also takes; a showAd that returned normally therefore fails the test here.
            assertSame(Throwable.class, t.getClass());
        }
    }
}
