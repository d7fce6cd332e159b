/*
 * Drives ad requests end to end under Robolectric. Each test builds a real Activity and goes
 * through the public builders (YdVideo, YdNative, YdTemplate), the managers, or a hand-built
 * Ration passed to AdViewAdapter.handleAd. Listener callbacks are logged as strings in events, so
 * their order and count can be asserted exactly. StubServer, started before every test, answers
 * the ad requests and the report queries that get reads back. Results arrive asynchronously, so
 * every wait goes through await, which idles the main looper between checks so that posted
 * callbacks run.
 */
package com.yd.s2s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedPage;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewAdapter;
import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.interfaces.AdViewSpreadListener;
import com.yd.base.interfaces.VideoContentListener;
import com.yd.base.manager.AdViewNativeManager;
import com.yd.base.manager.AdViewSpreadManager;
import com.yd.base.manager.AdViewVideoContentManager;
import com.yd.base.util.HDDeviceUtil;
import com.yd.base.util.HDSPUtil;
import com.yd.common.h5.YdH5Activity;
import com.yd.common.helper.CommReportHelper;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.config.utils.SPUtil;
import com.yd.jd.JDNativeData;
import com.yd.ks.KSSpreadAdapter;
import com.yd.s2s.sdk.ad.NativeReq;
import com.yd.s2s.sdk.ad.OnS2SNativeADListener;
import com.yd.s2s.sdk.ad.video.reward.S2SRewardVideoActivity;
import com.yd.s2s.sdk.comm.S2SADError;
import com.yd.s2s.sdk.comm.S2SAdLoader;
import com.yd.ydsdk.YdNative;
import com.yd.ydsdk.YdTemplate;
import com.yd.ydsdk.YdVideo;
import com.yd.ydsdk.listener.INative;
import com.yd.ydsdk.listener.ITemplate;
import com.yd.ydsdk.listener.IVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.widget.VideoView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Kuaishou, JD and self-served (s2s) ads through the facade and managers, against the stand-in ad host. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    private Activity activity;
    /**
     * Callback log for the current test; JUnit creates a new instance per test, so it starts empty
     * each time. Assertions compare it as a whole to catch extra or reordered callbacks.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The ad and report URLs used below are all served by StubServer, started here for every
        // test.
        StubServer.start();
        // setup() takes the Activity through create, start and resume, so views set as its content
        // are attached and can be shown.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls done for up to 10 seconds of wall-clock time, idling the main looper before each
     * re-check so callbacks posted to it get to run. The final assertTrue makes a timeout fail
     * with "timed out" instead of letting the test go on with a false condition.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Fetches a URL as UTF-8 text and turns any failure into an empty string, so a poll such as
     * get(...).contains(...) inside await keeps retrying instead of throwing.
     */
    static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void kuaishouRewardVideoReachesTheReward() throws Exception {
        // A failure would appear as a "failed ..." entry and break the exact list comparison
        // below.
        YdVideo video = new YdVideo.Builder(activity).setKey("demo_ks_video").setVideoListener(new IVideo() {
            public void onVideoPrepared() { events.add("prepared"); }
            public void onAdClose() { events.add("close"); }
            public void onVideoReward() { events.add("reward"); }
            public void onAdFailed(YdError error) { events.add("failed " + error); }
        }).build();
        video.requestRewardVideo();
        // show() is only called once prepared has arrived, and isReady() is checked at that point.
        await(() -> events.contains("prepared"));
        assertTrue(video.isReady());
        video.show();
        await(() -> events.contains("close"));
        // The exact list proves reward came before close and that nothing else, such as a failure,
        // was reported.
        assertEquals(List.of("prepared", "reward", "close"), events);
        // The report endpoint, queried by ad key, must have recorded an exposure event for the
        // shown video.
        assertTrue(get("http://static.adhost.example/sdk/report?key=demo_ks_video").contains("\"event\":\"exposure\""));
    }

    @Test
    public void kuaishouPageOfTheContentTypeArrivesAsAFragmentAndAnEmptyPositionFails() throws Exception {
        final List<Fragment> pages = new ArrayList<>();
        VideoContentListener listener = new VideoContentListener() {
            public void onFragmentLoad(Fragment fragment) { pages.add(fragment); }
            public void onAdFailed(YdError error) { events.add("failed " + error.getMsg()); }
        };
        // The third argument picks the page kind: 0 gives a KsContentPage.ContentFragment and 1 a
        // KsFeedPage.FeedFragment, as the instanceof checks confirm.
        new AdViewVideoContentManager(activity, "demo_video_content", 0, listener).loadAd("", "");
        // Waiting between the two loads keeps pages in request order, so indexes 0 and 1 match the
        // kinds passed.
        await(() -> pages.size() == 1);
        new AdViewVideoContentManager(activity, "demo_video_content", 1, listener).loadAd("", "");
        await(() -> pages.size() == 2);
        assertTrue(pages.get(0) instanceof KsContentPage.ContentFragment);
        assertTrue(pages.get(1) instanceof KsFeedPage.FeedFragment);
        // A key whose placement has no id must end in a failure rather than a fragment.
        new AdViewVideoContentManager(activity, "demo_video_content_no_id", 0, listener).loadAd("", "");
        await(() -> {
            // idleFor moves the main looper's clock forward a second per round, so a failure
            // raised only after a delay can fire within the real-time limit of await.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return !events.isEmpty();
        });
        // Six more seconds let any later timer run; the single-entry list shows the failure is
        // reported once, with no second message.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(List.of("failed 请求广告超时"), events);
    }

    @Test
    public void jdNativeArrivesAsYdNativeDataAndReportsItsExposureOnce() throws Exception {
        final List<YdNativePojo> ads = new ArrayList<>();
        // Two ads are asked for, but the assertion below expects exactly one back for this key.
        new YdNative.Builder(activity).setKey("demo_jd_native").setAdCount(2).setNativeListener(new INative() {
            public void onAdDisplay(List<YdNativePojo> list) { ads.addAll(list); }
            public void onAdFailed(YdError error) { events.add("failed " + error); }
        }).build().requestNative();
        await(() -> !ads.isEmpty());
        assertEquals(1, ads.size());
        assertTrue(ads.get(0) instanceof JDNativeData);
        // The result is a JDNativeData, and its title comes from the server's ad data.
        assertEquals("JD ad jd-native-1", ads.get(0).title);

        FrameLayout container = new FrameLayout(activity);
        View button = new View(activity);
        container.addView(button);
        // The button is registered as the clickable view before the container is put on screen.
        ads.get(0).bindViewGroup(container, Collections.singletonList(button));
        activity.setContentView(container);
        // Attaching the container and draining the looper gives the ad its chance to report
        // display before the click.
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        await(() -> get("http://static.adhost.example/sdk/report?key=demo_jd_native").contains("\"event\":\"click\""));
        String reports = get("http://static.adhost.example/sdk/report?key=demo_jd_native");
        // Counts display events by splitting on the marker: n occurrences give n + 1 parts, so a
        // reply with one display yields 2 parts and a count of 1. The -1 limit keeps trailing
        // empty parts, so a marker at the very end is still counted.
        assertEquals(1, reports.split("\"event\":\"display\"", -1).length - 1);
    }

    @Test
    public void failedKuaishouSplashFallsBackToTheSelfServedSplash() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The key's first network fails, and the manager then moves on to the self-served splash.
        AdViewSpreadManager manager = new AdViewSpreadManager(activity, "demo_spread_fallback", new AdViewSpreadListener() {
            public void onAdDisplay() { events.add("display"); }
            public void onAdClick(String adId) { events.add("click " + adId); }
            public void onAdClose() { events.add("close"); }
            public void onAdFailed(YdError error) { events.add("failed " + error.getMsg()); }
        });
        // viewGroup is assigned directly before loadAd; the splash is added into this container.
        manager.viewGroup = container;
        manager.loadAd("", "");
        await(() -> !events.isEmpty());
        // Only display is logged: the first network's failure never reaches the listener.
        assertEquals(List.of("display"), events);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        // The clicked ad's id starts with the key followed by a dash.
        assertTrue(events.get(1).startsWith("click demo_spread_fallback-"));
    }

    @Test
    public void kuaishouSplashArrivingAfterItsActivityIsGoneIsDropped() throws Exception {
        // Registers the KS splash adapter so handleAd can resolve the ration's typeKey to it.
        KSSpreadAdapter.load(AdViewAdRegistry.getInstance());
        FrameLayout container = new FrameLayout(activity);
        AdViewSpreadManager manager = new AdViewSpreadManager(activity, "demo_ks_spread", new AdViewSpreadListener() {
            public void onAdDisplay() { events.add("display"); }
            public void onAdClick(String adId) { }
            public void onAdClose() { }
            public void onAdFailed(YdError error) { events.add("failed"); }
        });
        manager.viewGroup = container;
        // A hand-built ration with one placement replaces the server configuration, so this
        // adapter is the only one tried.
        Ration ration = new Ration();
        ration.typeKey = "快手_7";
        AdPlace place = new AdPlace();
        place.appId = "500100001";
        place.adPlaceId = "7";
        ration.adplaces = List.of(place);
        // handleAd picks the adapter for the ration, and handle() starts its request.
        AdViewAdapter adapter = AdViewAdapter.handleAd(activity, manager, ration);
        adapter.handle();
        // the activity is collected before the ad arrives
        java.lang.reflect.Field ref = AdViewAdapter.class.getDeclaredField("activityRef");
        // Clearing the adapter's WeakReference makes it behave as if the Activity had been
        // collected while the request was pending.
        ref.setAccessible(true);
        ((java.lang.ref.WeakReference<?>) ref.get(adapter)).clear();
        // Draining the looper delivers the result; the empty container and empty log show the late
        // ad is neither added nor reported, not even as a failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertTrue(events.isEmpty());
    }

    @Test
    public void selfServedNativeAdsReportTheirOwnExposureAndAKeyWithoutAdsFails() throws Exception {
        // Registers the self-served native adapter so the s2s_3 typeKey resolves to it.
        S2SNativeAdapter.load(AdViewAdRegistry.getInstance());
        final List<YdNativePojo> ads = new ArrayList<>();
        AdViewNativeListener listener = new AdViewNativeListener() {
            public void onAdDisplay(List<YdNativePojo> list) { ads.addAll(list); }
            public void onAdClick(int index, String adId) { }
            public void onAdFailed(YdError error) { events.add("failed " + error.getCode()); }
        };
        Ration ration = new Ration();
        ration.typeKey = "s2s_3";
        AdViewNativeManager manager = new AdViewNativeManager(activity, "demo_native", listener);
        // adCount is set on the manager before handleAd, and both ads are awaited.
        manager.adCount = 2;
        ((AdViewNativeAdapter) AdViewAdapter.handleAd(activity, manager, ration)).handle(listener);
        await(() -> ads.size() == 2);
        FrameLayout container = new FrameLayout(activity);
        // Two 100 by 100 views in one container, one of them GONE, check that exposure depends on
        // the view actually being visible.
        View hidden = new View(activity);
        View shown = new View(activity);
        hidden.setVisibility(View.GONE);
        container.addView(hidden, 100, 100);
        container.addView(shown, 100, 100);
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();
        ads.get(0).onViewVisible(hidden);
        ads.get(1).onViewVisible(shown);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the visible view sets isReportExposure; the GONE one leaves it false.
        assertFalse(ads.get(0).isReportExposure);
        assertTrue(ads.get(1).isReportExposure);

        // events is still empty here, since the first part only adds to ads; the same ration with
        // an unknown key must end in onAdFailed with NO_AD.
        AdViewNativeManager none = new AdViewNativeManager(activity, "no_such_key", listener);
        ((AdViewNativeAdapter) AdViewAdapter.handleAd(activity, none, ration)).handle(listener);
        await(() -> !events.isEmpty());
        assertEquals(List.of("failed " + S2SADError.NO_AD), events);
    }

    @Test
    public void jdSelfRenderedSplashShowsThenFinishesAfterItsTime() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdViewSpreadManager manager = new AdViewSpreadManager(activity, "demo_jd_spread", new AdViewSpreadListener() {
            public void onAdDisplay() { events.add("display"); }
            public void onAdClick(String adId) { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onAdFailed(YdError error) { events.add("failed " + error.getMsg()); }
        });
        manager.viewGroup = container;
        // With overTime at 2, advancing the looper clock two seconds below is enough for close to
        // arrive.
        manager.overTime = 2;
        manager.loadAd("", "");
        await(() -> !events.isEmpty());
        // The splash view is the container's only child; clicking it logs click without closing.
        container.getChildAt(0).performClick();
        assertEquals(List.of("display", "click"), events);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(List.of("display", "click", "close"), events);
    }

    @Test
    public void clickReportReachesTheServerWithItsMacrosReplaced() throws Exception {
        final List<AdInfoPoJo> ads = new ArrayList<>();
        // Creating NativeReq starts the request; nothing else is called before the ads arrive.
        new NativeReq(activity, "demo_native", "u1", 1, 690, 388, new OnS2SNativeADListener() {
            public void onNoAd(S2SADError adError) { events.add("none " + adError); }
            public void onADLoaded(List<AdInfoPoJo> list) { ads.addAll(list); }
            public void onClickAd() { }
            public void onDestroy() { }
        });
        await(() -> !ads.isEmpty());
        AdInfoPoJo ad = ads.get(0);
        // Click coordinates set on the ad are reported as strings with one decimal, so 12 and 34
        // become "12.0" and "34.0", and the unset rx and ry come through as "0.0".
        ad.a_pos_x = 12;
        ad.a_pos_y = 34;
        CommReportHelper.getInstance().reportClick(ad);
        // The track log for this ad is fetched by its adid.
        String url = "http://static.adhost.example/s2s/tracks?adid=" + ad.adid;
        await(() -> get(url).contains("\"event\":\"click\""));
        assertTrue(get(url).contains("\"x\":\"12.0\",\"y\":\"34.0\",\"rx\":\"0.0\",\"ry\":\"0.0\""));
    }

    @Test
    public void clickOnAnAdWithoutClickTrackersOpensItsPage() {
        AdInfoPoJo ad = new AdInfoPoJo();
        // With no click trackers, click opens click_url in YdH5Activity. The start is recorded
        // synchronously, so no await is needed.
        ad.click_notice_urls = null;
        ad.click_url = "http://static.adhost.example/ad.png";
        S2SAdLoader.click(activity, ad);
        assertEquals(YdH5Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyDauUploadIsAcceptedOncePerDay() throws Exception {
        // Context for HDDeviceUtil and HDSPUtil is set up before checkoutDau is called.
        HDDeviceUtil.setContext(activity.getApplication());
        HDSPUtil.getInstance().init(activity.getApplication());
        CommReportHelper helper = CommReportHelper.getInstance();
        helper.checkoutDau(activity);
        // The upload counts as accepted once the value stored under aAaBbCcEeDd equals the day
        // string from getChinaTimeDay.
        await(() -> helper.getChinaTimeDay().equals(SPUtil.getInstance().getString("aAaBbCcEeDd", "")));
    }

    @Test
    public void unknownKeyGivesNoSelfServedAd() throws Exception {
        // Only onNoAd with NO_AD is expected; a call to onADLoaded would log loaded and break the
        // assertion.
        new NativeReq(activity, "no_such_key", "u2", 1, 0, 0, new OnS2SNativeADListener() {
            public void onNoAd(S2SADError adError) { events.add("none " + adError.getCode()); }
            public void onADLoaded(List<AdInfoPoJo> list) { events.add("loaded"); }
            public void onClickAd() { }
            public void onDestroy() { }
        });
        await(() -> !events.isEmpty());
        assertEquals(List.of("none " + S2SADError.NO_AD), events);
    }

    @Test
    public void failedKuaishouVideoFallsBackToTheSelfServedVideoActivity() throws Exception {
        YdVideo video = new YdVideo.Builder(activity).setKey("demo_video_fallback").setVideoListener(new IVideo() {
            public void onVideoPrepared() { events.add("prepared"); }
            public void onAdClose() { events.add("close"); }
            public void onVideoReward() { events.add("reward"); }
            public void onAdFailed(YdError error) { events.add("failed " + error); }
        }).build();
        video.requestRewardVideo();
        await(() -> events.contains("prepared"));
        video.show();
        // show() starts S2SRewardVideoActivity. Its intent is taken from the shadow and used to
        // build that activity, because Robolectric does not launch it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(S2SRewardVideoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<S2SRewardVideoActivity> player =
                Robolectric.buildActivity(S2SRewardVideoActivity.class, started).setup();
        FrameLayout content = player.get().findViewById(android.R.id.content);
        // The VideoView is the first child of the first child of the content frame; completion is
        // fired by hand because no video plays here.
        VideoView videoView = (VideoView) ((FrameLayout) content.getChildAt(0)).getChildAt(0);
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        // By the time the player is destroyed, the log must read prepared, reward, close in that
        // order.
        player.pause().stop().destroy();
        assertEquals(List.of("prepared", "reward", "close"), events);
    }

    @Test
    public void unregisteredTemplateNetworkFallsBackToSelfServedTemplateViews() throws Exception {
        final List<View> views = new ArrayList<>();
        // No adapter is registered for this key's template network, so the request ends with the
        // self-served template views.
        new YdTemplate.Builder(activity).setKey("demo_template_fallback").setLayoutType(1).setTemplateListener(new ITemplate() {
            public void onAdDisplay(List<View> adList) { views.addAll(adList); }
            public void onAdClose(View view) { events.add("close"); }
            public void onAdClick(int position, String resource) { events.add("click " + resource); }
            public void onAdFailed(YdError error) { events.add("failed " + error); }
        }).build().requestAD();
        await(() -> !views.isEmpty());
        assertEquals(1, views.size());
        views.get(0).performClick();
        // The click resource starts with the key and a dash, like the self-served splash ids.
        assertTrue(events.get(0).startsWith("click demo_template_fallback-"));
    }

    @Test
    public void videoFailingEverywhereFailsOnceNotAgainAtTimeout() throws Exception {
        new YdVideo.Builder(activity).setKey("demo_video_all_fail").setVideoListener(new IVideo() {
            public void onVideoPrepared() { events.add("prepared"); }
            public void onAdClose() { events.add("close"); }
            public void onVideoReward() { events.add("reward"); }
            public void onAdFailed(YdError error) { events.add("failed " + error.getMsg()); }
        }).build().requestRewardVideo();
        await(() -> !events.isEmpty());
        // Six more seconds on the looper clock let the request timeout pass; the single entry
        // shows no second failure is reported.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(List.of("failed no ad for key"), events);
    }
}
