/*
 * Runs the screen ad and the draw-video ad through their managers against StubServer. Before each
 * test it builds a plain activity, gives HDDeviceUtil its context and registers the GDT screen and
 * Pangle draw-video adapters. Listeners append to events, and await() polls for a named event
 * while draining the main looper. The tests check display and skip inside a container, failure of
 * the self-served screen when the manager holds only the Application, and draw-video loading after
 * the holder's static state is reset and the key changes.
 */
package com.yd.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.interfaces.AdViewDrawVideoListener;
import com.yd.base.interfaces.AdViewScreenListener;
import com.yd.base.util.HDDeviceUtil;
import com.yd.config.exception.YdError;
import com.yd.gdt.GdtScreenAdapter;
import com.yd.s2s.S2SScreenAdapter;
import com.yd.tt.TtDrawVideoAdapter;
import com.yd.tt.config.TTAdManagerHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The screen ad (GDT) and the draw video (Pangle) through their managers. */
@RunWith(RobolectricTestRunner.class)
public class AdScreenDrawManagersTest {
    private Activity activity;
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HDDeviceUtil.setContext(activity.getApplicationContext());
        GdtScreenAdapter.load(AdViewAdRegistry.getInstance());
        TtDrawVideoAdapter.load(AdViewAdRegistry.getInstance());
    }

    /**
     * Waits up to ten seconds for the event while idling the main looper, then fails and shows
     * every event seen so far.
     */
    private void await(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(event + " never came: " + events, events.contains(event));
    }

    @Test
    public void screenAdShowsInItsContainerAndSkips() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdViewScreenManager manager = new AdViewScreenManager(activity, "demo_screen", new AdViewScreenListener() {
            @Override
            public void onAdDisplay() {
                events.add("display");
            }

            @Override
            public void onAdClick(String adId) {
            }

            @Override
            public void onAdSkipped() {
                events.add("skipped");
            }

            @Override
            public void onAdTick(int millisUntilFinished) {
            }

            @Override
            public void onAdFailed(YdError error) {
                events.add("failed");
            }
        });
        // The container and skip view are set directly on the manager's fields. The ad view must
        // be added to this container, and clicking the skip view must skip.
        manager.viewGroup = container;
        manager.skipView = new View(activity);
        manager.loadAd(null, null);
        await("display");
        assertEquals(1, container.getChildCount());
        // Skipping must report skipped and remove the ad view, which leaves the container empty.
        manager.skipView.performClick();
        assertEquals(List.of("display", "skipped"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void selfServedScreenWithoutAnActivityFails() throws Exception {
        S2SScreenAdapter.load(AdViewAdRegistry.getInstance());
        // Only the Application is given here, not an Activity, and the self-served screen is
        // expected to fail with this message.
        AdViewScreenManager manager = new AdViewScreenManager(activity.getApplication(), "demo_spread_fallback", new AdViewScreenListener() {
            public void onAdDisplay() { events.add("display"); }
            public void onAdClick(String adId) { }
            public void onAdSkipped() { }
            public void onAdTick(int millisUntilFinished) { }
            public void onAdFailed(YdError error) { events.add("failed " + error.getMsg()); }
        });
        manager.viewGroup = new FrameLayout(activity);
        // Calls doS2sMode with the _screen suffix directly, without loadAd.
        manager.doS2sMode("_screen");
        await("failed 未能获取到上下文");
        assertEquals(List.of("failed 未能获取到上下文"), events);
    }

    @Test
    public void drawVideoLoadsOnAFreshProcessFirstRequestAndAfterAnAppIdChange() throws Exception {
        final List<View> views = new ArrayList<>();
        AdViewDrawVideoListener listener = new AdViewDrawVideoListener() {
            @Override
            public void onAdViewLoaded(List<View> list) {
                views.addAll(list);
                events.add("loaded");
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick(String adId) {
            }

            @Override
            public void onAdFailed(YdError error) {
                events.add("failed");
            }
        };
        // A fresh process knows no Pangle app id; its first request loads, and so do the ones after
        // the app id changes.
        for (String field : new String[]{"tAppId", "isInit"}) {
            // Reflection resets TTAdManagerHolder's static tAppId and isInit fields before the
            // first request. isInit is set to false.
            java.lang.reflect.Field f = TTAdManagerHolder.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, field.equals("isInit") ? (Object) false : "");
        }
        // The third key repeats the first after a different one, so switching back must load as
        // well. Each round must give two views, matching adCount.
        for (String key : new String[]{"demo_draw_video", "demo_draw_video_new_app", "demo_draw_video"}) {
            views.clear();
            AdViewDrawVideoManager manager = new AdViewDrawVideoManager(activity, key, listener);
            manager.adCount = 2;
            manager.loadAd(null, null);
            await("loaded");
            // Clearing events after each round makes the next await wait for a new loaded event.
            events.clear();
            assertEquals(2, views.size());
        }
    }
}
