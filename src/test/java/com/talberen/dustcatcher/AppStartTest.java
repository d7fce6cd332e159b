/*
 * Checks what the application sets up at start and what its launcher activity shows, under
 * Robolectric. launch() finds the launcher activity through the manifest's launch intent, runs it
 * through its lifecycle and drains the main looper, so each test reads a settled screen. logs()
 * and shown() read ShadowLog messages and view visibility. The tab test walks TABS, clicking each
 * visible tab and checking that only its page shows, then posts gotoJob. The other tests cover the
 * daily upload's stored day, the crash handler finishing open screens, and the log lines of
 * Test.testScreen and TestFragment.
 */
package com.talberen.dustcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.library.common.help.CrashHelp;
import com.library.common.utils.EventBusUtils;
import com.talberen.dustcatcher.app.App;
import com.talberen.dustcatcher.ui.fragment.HomeFragment;
import com.talberen.dustcatcher.ui.fragment.TestFragment;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.common.helper.CommReportHelper;
import com.yd.gdt.GdtBannerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Jobs A1 (start, launcher tabs, crash handler) and A10 (Test.testScreen, TestFragment). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Each row holds a tab button id and the page container it reveals. The loops below rely on
     * index 0 being the button and index 1 the page.
     */
    private static final int[][] TABS = {
            {R.id.tab_home, R.id.page_home}, {R.id.tab_task, R.id.page_task},
            {R.id.tab_video, R.id.page_video}, {R.id.tab_mine, R.id.page_mine}};

    /**
     * The launch intent is used instead of a fixed class, so the test follows whatever launcher
     * the manifest declares. asSubclass throws ClassCastException if that activity is not a
     * FragmentActivity. setup() drives it to resumed and visible. Idling the main looper then runs
     * posted work, such as fragment transactions, before any view is read.
     */
    private static FragmentActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends FragmentActivity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class);
        FragmentActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Keeps only the message text of each item logged under the tag, in the order it was logged.
     */
    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * findViewById returns null for an id that is not in the hierarchy, and the call on it then
     * throws. Every id passed here must therefore exist in the launcher's layout.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void appStartsAndItsLauncherShowsTheTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // get(0) means the first message under this tag must be the init task's completion line.
        // An empty list throws IndexOutOfBoundsException instead of failing the assertion.
        assertTrue(logs("Displayed ").get(0).startsWith("InitAppDataTask 初始化完成"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHelp);
        ConnectivityManager connectivity = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // At least one registered network callback shows that the app watches connectivity from
        // start.
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().size() > 0);
        // By the end of application start, the ad registry must map this ad type key to the GDT
        // banner adapter.
        assertEquals(GdtBannerAdapter.class, AdViewAdRegistry.getInstance().adapterClassForAdType("广点通_1"));

        FragmentActivity activity = launch();
        assertTrue(shown(activity, R.id.tab_home) && shown(activity, R.id.page_home));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.page_home) instanceof HomeFragment);
        assertEquals(activity.getString(R.string.start_dust), ((TextView) activity.findViewById(R.id.dust)).getText().toString());

        // Every joined tab opens its own page and hides the others.
        for (int[] tab : TABS) {
            // A tab that is not visible is skipped, so only the tabs the screen shows are clicked
            // and checked.
            if (!shown(activity, tab[0])) {
                continue;
            }
            activity.findViewById(tab[0]).performClick();
            // Idling lets the click's fragment transaction commit before page visibility is read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int[] other : TABS) {
                // Reference comparison is intended here: other == tab holds only for the clicked
                // row. For example, clicking tab_video expects page_video visible and page_home,
                // page_task and page_mine hidden.
                assertEquals(other == tab, shown(activity, other[1]));
            }
            assertNotNull(activity.getSupportFragmentManager().findFragmentById(tab[1]));
        }

        // MineFragment's "gotoJob" picks the task tab once it has joined; until then the screen stays.
        activity.findViewById(R.id.tab_home).performClick();
        // The home tab is clicked first, so any move to the task page can only come from this
        // event.
        EventBusUtils.postEvent("gotoJob");
        shadowOf(Looper.getMainLooper()).idle();
        // Both outcomes are accepted. If tab_task shows, the task page must be visible and the
        // home page hidden. If tab_task is hidden, the home page stays.
        assertEquals(shown(activity, R.id.tab_task), shown(activity, R.id.page_task));
        assertEquals(!shown(activity, R.id.tab_task), shown(activity, R.id.page_home));
    }

    @Test
    public void dailyUploadCarriesTheDeviceIdsAndItsDayIsKept() throws Exception {
        // The server must be up before the helper sends anything.
        StubServer.start();
        CommReportHelper helper = CommReportHelper.getInstance();
        // Writes a known android_id into Robolectric's secure settings, so paramDauJson has a
        // value to report.
        android.provider.Settings.Secure.putString(App.getContext().getContentResolver(), "android_id", "a1b2c3");
        assertEquals("a1b2c3", helper.paramDauJson().getString("androidid"));
        // The start's own upload may have gone before the server was up; the day kept stops the next.
        helper.checkoutDau(App.getContext());
        android.content.SharedPreferences prefs = App.getContext().getSharedPreferences("EM_NEWS", Context.MODE_PRIVATE);
        // Polls at most 500 times with 10 ms sleeps, about five seconds. It idles the main looper
        // each round so callbacks posted there run. It stops as soon as the stored day equals
        // getChinaTimeDay().
        for (int i = 0; i < 500 && !helper.getChinaTimeDay().equals(prefs.getString("aAaBbCcEeDd", "")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(helper.getChinaTimeDay(), prefs.getString("aAaBbCcEeDd", ""));
    }

    @Test
    public void aCrashClosesTheOpenScreens() throws Exception {
        FragmentActivity activity = launch();
        // The default handler is called directly instead of throwing, so the test thread keeps
        // running. The handler must finish the launched activity and log the throwable under the
        // CrashHelp tag.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(activity.isFinishing());
        assertEquals("boom", ShadowLog.getLogsForTag("CrashHelp").get(0).throwable.getMessage());
    }

    @Test
    public void testScreenWritesItsLines() throws Exception {
        FragmentActivity activity = launch();
        // Named in full because org.junit.Test is imported; this is the app's Test class in this
        // package.
        com.talberen.dustcatcher.Test.testScreen(activity);
        List<String> lines = logs("测试类");
        // Exactly ten lines are expected: a start marker at 0, the screen width at 4, the phone
        // info at 8 and an end marker at 9.
        assertEquals(10, lines.size());
        assertTrue(lines.get(0).contains("屏幕测试-开始"));
        assertEquals("屏幕宽度：" + activity.getResources().getDisplayMetrics().widthPixels, lines.get(4));
        assertTrue(lines.get(8).startsWith("手机信息："));
        assertTrue(lines.get(9).contains("屏幕测试-结束"));
    }

    @Test
    public void testFragmentShowsAndLogsItsLifecycle() throws Exception {
        FragmentActivity activity = launch();
        TestFragment fragment = new TestFragment();
        // commitNow runs each transaction at once, so the lifecycle lines are logged in add, hide,
        // remove order.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.page_home, fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        List<String> lines = new ArrayList<>();
        for (String line : logs("测试fragment")) {
            // Fragment.toString puts the hex identity hash after "TestFragment{", which ties each
            // line to this instance. The text before that marker is the event name that is kept.
            assertTrue(line.contains("TestFragment{" + Integer.toHexString(System.identityHashCode(fragment))));
            lines.add(line.substring(0, line.indexOf("TestFragment{")).trim());
        }
        // shown, hidden, then paused and destroyed on removal
        assertEquals(List.of("initView", "onVisibleChange: true", "onVisibleChange: false",
                "onVisibleChange: false", "destroy"), lines);
    }
}
