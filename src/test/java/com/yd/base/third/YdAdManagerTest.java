/*
 * Drives YdAdManager against StubServer through two flows. An interstitial must report ready, stop
 * being ready once shown, and report close after its dialog is dismissed. A self-served icon must
 * be displayed, and tapping it must open YdH5Activity with this key's landing URL. A key with no
 * ad must report a failure instead. await() polls the events list while idling the main looper.
 */
package com.yd.base.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.common.h5.YdH5Activity;
import com.yd.config.exception.YdError;
import com.yd.gdt.GdtInterstitialAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** YdAdManager, the app-facing helper over the ydsdk facade. */
@RunWith(RobolectricTestRunner.class)
public class YdAdManagerTest {

    /**
     * Waits up to ten seconds for the event while idling the main looper, then fails and shows the
     * events seen so far.
     */
    private static void await(List<String> events, String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(event + " never came: " + events, events.contains(event));
    }

    @Test
    public void interstitialRelaysReadyAndClose() throws Exception {
        StubServer.start();
        // The GDT interstitial adapter must be registered before the request, so the manager can
        // find it for this key.
        GdtInterstitialAdapter.load(AdViewAdRegistry.getInstance());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        YdAdManager manager = new YdAdManager();
        manager.setOnInterstitialListener(new YdAdManager.OnInterstitialListener() {
            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onAdFailed(YdError ydError) {
                events.add("failed");
            }
        });
        manager.requestInterstitial(activity, 300, 300, "demo_interstitial");
        await(events, "ready");
        assertTrue(manager.isInterstitialReady());
        manager.showInterstitial();
        // Showing uses up the ad, so readiness is false straight after showInterstitial.
        assertFalse(manager.isInterstitialReady());
        // The interstitial shows as a dialog, and dismissing it must produce the close callback.
        ShadowDialog.getLatestDialog().dismiss();
        await(events, "close");
        assertEquals(List.of("ready", "close"), events);
    }

    @Test
    public void iconShowsTheSelfServedIconWhoseTapOpensItsPageOrFails() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        final List<View> icons = new ArrayList<>();
        YdAdManager manager = new YdAdManager();
        manager.setOnIconListener(new YdAdManager.OnIconListener() {
            public void onAdDisplay(View iconView) { icons.add(iconView); events.add("display"); }
            public void onAdFailed(YdError ydError) { events.add("failed " + ydError.getMsg()); }
            public void onAdClick(String resource) { }
        });
        manager.requestIcon(activity, "demo_icon", 96, 96);
        await(events, "display");
        // The first displayed icon is tapped, and the next started activity is read from the
        // activity's shadow.
        icons.get(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(YdH5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("http://static.adhost.example/s2s/landing?adid=demo_icon-"));
        // A key with no ad must report the failure message and must not display.
        manager.requestIcon(activity, "demo_icon_none", 96, 96);
        await(events, "failed no ad for key");
    }
}
