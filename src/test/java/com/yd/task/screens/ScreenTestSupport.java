/*
 * Holds the set-up shared by the screen tests. setUp() must run first in each test: it starts the
 * server, clears both route stores, gives the app's utility singletons the application context,
 * and registers the user named by CHANNEL and VUID. Tests then read that user's totals from the
 * server. Screens are reached through host() and started(), and asynchronous answers are awaited
 * with waitFor(). rewardDialog() and clickTask() reach into shared screen state for the tests that
 * need it.
 */
package com.yd.task.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.yd.base.http.HDResponseCall;
import com.yd.base.util.DensityUtils;
import com.yd.base.util.HDDeviceUtil;
import com.yd.base.util.HDSPUtil;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.StubServer;
import server.TaskRoutes;
import server.TaskScreenRoutes;

/** Set-up shared by the screen tests: the stand-in server and a task-centre user. */
final class ScreenTestSupport {
    /**
     * Every screen test reads and pays the same user, so server totals for CHANNEL and VUID only
     * mean something after the resets in setUp.
     */
    static final String CHANNEL = "ch8";
    static final String VUID = "u8";

    private ScreenTestSupport() {
    }

    static void setUp() throws Exception {
        StubServer.start();
        // Resetting the routes clears all totals and reports, so each test starts counting from
        // zero, for example the KsVideo round's 0 → 30 → 60.
        TaskRoutes.reset();
        TaskScreenRoutes.reset();
        Context context = RuntimeEnvironment.getApplication();
        // These utilities keep a context for later calls from the screens, so they are given one
        // before any screen is built.
        HDSPUtil.getInstance().init(context);
        HDDeviceUtil.setContext(context);
        HDResponseCall.setContext(context);
        DensityUtils.setAppContext(context);
        // Registers the user with CentreDataStorage so the screens' requests are made as
        // CHANNEL/VUID.
        CentreDataStorage.getInstance().putUser(CHANNEL, VUID);
    }

    /** Runs the main looper until condition holds (HTTP answers come from other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows 300 rounds of 20 ms sleep, about 6 s of wall time, before giving up with an
        // AssertionError.
        for (int i = 0; i < 300; i++) {
            // The looper is idled before each check, so callbacks that a background thread has
            // already posted run first. A condition that is already true on entry still passes
            // without sleeping.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /** The reward dialog the screen shows, or null. */
    static com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment rewardDialog(FragmentActivity activity) {
        // Returns the first HDRewardDialogFragment in the activity's fragment list, skipping
        // fragments of any other type.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment) {
                return (com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Taps a task of the task list. TaskManager is shared by every list and drops a tap within
     * 500 ms of the one before, which other tests' taps on the paused clock would be; the tap
     * window starts afresh as in a new process.
     */
    static void clickTask(com.yd.base.pojo.TaskPoJo task, android.view.View item) throws Exception {
        // The field is private, so reflection sets it to 0 on the shared instance. The next tap is
        // then always more than 500 ms after the stored time.
        java.lang.reflect.Field lastClick = com.yd.task.custom.centre.old.adapter.task.TaskManager.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(com.yd.task.custom.centre.old.adapter.task.TaskManager.getInstance(), 0L);
        // Passes position 0 and the given view straight to the listener that the task list would
        // attach to a row.
        com.yd.task.custom.centre.old.adapter.task.TaskManager.getInstance().onClickListener(0, task).onClick(item);
    }

    /** A host screen for the launches. */
    static FragmentActivity host() {
        // setup() runs the activity through create, start and resume, so it can start activities
        // and host fragments right away.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Builds the activity the host started, as the system would. */
    static <T extends Activity> T started(Activity host, Class<T> type) {
        // getNextStartedActivity removes the intent from the host's queue, so each call consumes
        // one start.
        Intent intent = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getName() + " (got " + intent + ")");
        }
        // Builds the activity from the same intent, so it sees the extras the host put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
