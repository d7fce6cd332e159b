/*
 * Sends ad requests through the ydsdk facade for banners, interstitials, reward videos and
 * templates. setUp starts the server, builds a plain activity, and registers the GDT and Tt
 * network adapters. Each test then builds a request with a key that selects a different ration
 * setup. Callbacks are appended to the shared events list or to a per-test list, and await() idles
 * the main looper until the expected entry shows up. Keys cover a working ration, rollover past a
 * failing one, no ration, and every ration failing.
 */
package com.yd.ydsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.interfaces.AdViewBannerListener;
import com.yd.config.exception.YdError;
import com.yd.gdt.GdtBannerAdapter;
import com.yd.gdt.GdtInterstitialAdapter;
import com.yd.gdt.GdtTemplateAdapter;
import com.yd.gdt.GdtVideoAdapter;
import com.yd.tt.TtBannerAdapter;
import com.yd.ydsdk.listener.IInterstitial;
import com.yd.ydsdk.listener.ITemplate;
import com.yd.ydsdk.listener.IVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Ad requests through the ydsdk facade against the stand-in ad host and networks. */
@RunWith(RobolectricTestRunner.class)
public class YdAdFacadeTest {
    /**
     * Built fresh in setUp for each test, so listeners and views from one test never reach
     * another.
     */
    private Activity activity;
    /**
     * Failures and other callbacks are appended here in order; rewardVideoReachesOnVideoReward
     * compares the whole list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapters register themselves with the registry, and the facade only reaches networks
        // that are registered here.
        AdViewAdRegistry registry = AdViewAdRegistry.getInstance();
        GdtBannerAdapter.load(registry);
        GdtInterstitialAdapter.load(registry);
        GdtVideoAdapter.load(registry);
        GdtTemplateAdapter.load(registry);
        TtBannerAdapter.load(registry);
    }

    /**
     * Bounded by 10 s of wall time rather than looper time. Each round idles the main looper, so
     * callbacks posted from request threads run between checks.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition that is met exactly at the deadline
        // still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Received views are collected in the caller's list. Failures go into events with their
     * message, for the tests to compare.
     */
    private YdBanner banner(String key, final List<View> received) {
        return new YdBanner.Builder(activity).setKey(key).setBannerListener(new AdViewBannerListener() {
            @Override
            public void onReceived(View v) {
                received.add(v);
            }

            @Override
            public void onAdClick(String adId) {
            }

            @Override
            public void onClosed() {
            }

            @Override
            public void onAdFailed(YdError error) {
                events.add("failed:" + error.getMsg());
            }
        }).build();
    }

    /**
     * Reads the events the host has recorded for the key. An IOException returns its text instead
     * of throwing, so a later contains check fails rather than the call.
     */
    private static String reports(String key) {
        try (java.io.InputStream in = new java.net.URL("http://static.adhost.example/sdk/report?key=" + key).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return e.toString();
        }
    }

    /**
     * Ad views put their label in the first child, which the test reads as a TextView.
     */
    private static String text(View view) {
        return ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
    }

    @Test
    public void bannerShownByGdtRation() throws Exception {
        List<View> received = new ArrayList<>();
        banner("demo_banner", received).requestBanner();
        await(() -> !received.isEmpty());
        assertTrue(received.get(0) instanceof UnifiedBannerView);
        assertEquals("GDT banner 9000000001", text(received.get(0)));
        // An empty events list means the banner request reached no onAdFailed.
        assertTrue(events.isEmpty());
        // The show report arrives after the view is shown, so the test polls for it. The request
        // report is then expected to be already present.
        await(() -> reports("demo_banner").contains("\"event\":\"show\""));
        assertTrue(reports("demo_banner").contains("\"event\":\"request\""));
    }

    @Test
    public void failingRationRollsOverToNext() throws Exception {
        List<View> received = new ArrayList<>();
        // With this key the first ration fails, and the banner comes from the next one, which has
        // a different position id.
        banner("demo_banner_rollover", received).requestBanner();
        await(() -> !received.isEmpty());
        assertEquals("GDT banner 9000000002", text(received.get(0)));
    }

    @Test
    public void noRationGivesOnAdFailed() throws Exception {
        banner("demo_none", new ArrayList<>()).requestBanner();
        await(() -> !events.isEmpty());
        // With no ration for the key, the failure reports its no-channel message and not the
        // timeout.
        assertEquals("failed:未能获取到渠道", events.get(0));
    }

    @Test
    public void allRationsFailingEndInTimeoutFailure() throws Exception {
        List<View> received = new ArrayList<>();
        banner("demo_banner_all_fail", received).requestBanner();
        // Sleeps and idles once to show that failing rations alone do not report a failure before
        // the timeout.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        // the timeout starts when the config arrives: advance the clock until it has fired
        await(() -> {
            // Each round moves the looper's clock forward 1 s, so the timeout scheduled when the
            // config arrived can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !events.isEmpty();
        });
        // When every ration has failed, the timeout message is the only failure reported, and no
        // view arrives.
        assertEquals("failed:请求广告超时", events.get(0));
        assertTrue(received.isEmpty());
    }

    @Test
    public void interstitialLoadedThenShown() throws Exception {
        YdInterstitial interstitial = new YdInterstitial.Builder(activity).setKey("demo_interstitial")
                .setInterstitialListener(new IInterstitial() {
                    @Override
                    public void onInterstitialReady() {
                        events.add("ready");
                    }

                    @Override
                    public void onAdClose() {
                        events.add("close");
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        events.add("failed");
                    }
                }).build();
        // The interstitial is not ready before any request.
        assertFalse(interstitial.isReady());
        interstitial.requestInterstitial();
        await(() -> events.contains("ready"));
        assertTrue(interstitial.isReady());
        // Showing the ad uses it up, so isReady turns false while its dialog is still open.
        interstitial.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(interstitial.isReady());
        // While the dialog is open, back is consumed; once onAdClose has run, keyDown returns
        // false.
        assertTrue(interstitial.keyDown(KeyEvent.KEYCODE_BACK, null));
        dialog.dismiss();
        await(() -> events.contains("close"));
        assertFalse(interstitial.keyDown(KeyEvent.KEYCODE_BACK, null));
    }

    @Test
    public void rewardVideoReachesOnVideoReward() throws Exception {
        YdVideo video = new YdVideo.Builder(activity).setKey("demo_video").setVideoListener(new IVideo() {
            @Override
            public void onVideoPrepared() {
                events.add("prepared");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onVideoReward() {
                events.add("reward");
            }

            @Override
            public void onAdFailed(YdError error) {
                events.add("failed");
            }
        }).build();
        video.requestRewardVideo();
        await(() -> events.contains("prepared"));
        assertTrue(video.isReady());
        video.show();
        await(() -> events.contains("close"));
        // The exact list shows that the reward comes between prepare and close, with no failure.
        assertEquals(List.of("prepared", "reward", "close"), events);
    }

    @Test
    public void templateGivesItsViews() throws Exception {
        final List<View> views = new ArrayList<>();
        // Asks for 2 ads 300 wide, and both arrive in one onAdDisplay call.
        new YdTemplate.Builder(activity).setKey("demo_template").setAdCount(2).setWidth(300)
                .setTemplateListener(new ITemplate() {
                    @Override
                    public void onAdDisplay(List<View> adList) {
                        views.addAll(adList);
                    }

                    @Override
                    public void onAdClose(View view) {
                    }

                    @Override
                    public void onAdClick(int position, String resource) {
                        events.add("click:" + position + ":" + resource);
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        events.add("failed");
                    }
                }).build().requestAD();
        await(() -> !views.isEmpty());
        assertEquals(2, views.size());
        // Each template view wraps the GDT express view as its first child; index 1 is the second
        // ad.
        View ad = ((ViewGroup) views.get(1)).getChildAt(0);
        assertTrue(ad instanceof NativeExpressADView);
        ad.performClick();
        // The click is delivered synchronously with the ad's position, 1, and the click resource
        // that the network gives for it.
        assertEquals("click:1:http://static.adhost.example/click?pos=9000000005&index=1", events.get(0));
    }
}
