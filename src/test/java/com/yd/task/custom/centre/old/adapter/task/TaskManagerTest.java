/*
 * Exercises the TaskManager singleton on Robolectric's paused main looper. Countdown messages go
 * in through sendMessage and come out through the listener set on timeManagerHandler. Taps go
 * through onClickListener against the stub server, whose recorded clicks are counted per channel
 * and id. The progress dialog and the remind path are checked against live activities. All tests
 * share the one TaskManager instance, so its listener, lastClickTime and progress dialog may carry
 * over from one test to the next. That is why some tests first call onDestroy or reset
 * lastClickTime by reflection.
 */
package com.yd.task.custom.centre.old.adapter.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.pojo.AdPoJo;
import com.yd.base.pojo.RemindPoJo;
import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.CentreCustomLaunchManager;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import server.TaskRoutes;

/**
 * TaskManager's rules the task list rests on: the per-second countdown, the click debounce, its
 * progress dialog and the remind task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskManagerTest {

    @Test
    public void countdownTicksEachSecondThenEndsOncePerTask() {
        // Each event is recorded as a flat string, so one list equality checks both the order and
        // the values.
        List<String> events = new ArrayList<>();
        TaskManager manager = TaskManager.getInstance();
        manager.timeManagerHandler.setOnTimeListener(new TaskManager.TimeManagerHandler.OnTimeListener() {
            @Override
            public void next(String taskId, String timeStr, long timeLong) {
                events.add(taskId + " " + timeStr + " " + timeLong);
            }

            @Override
            public void end(String taskId) {
                events.add(taskId + " end");
            }
        });
        manager.sendMessage(3000, "t1");
        // The same task id is sent twice, yet the expected list has each tick only once, so a
        // repeated id must not start a second countdown.
        manager.sendMessage(3000, "t1");
        // Advances the looper clock by 4 s without real waiting, which covers three one-second
        // steps with a second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Worked trace for 3000 ms: one second in, the tick reports 2000 as "00:00:02"; then 1000
        // as "00:00:01"; reaching zero gives end instead of a zero tick.
        assertEquals(List.of("t1 00:00:02 2000", "t1 00:00:01 1000", "t1 end"), events);
    }

    @Test
    public void aSecondTapWithinHalfASecondIsDropped() throws Exception {
        StubServer.start();
        // Clears the clicks recorded by earlier tests, so the count below holds only this test's
        // taps.
        TaskRoutes.reset();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Sets up the task fragment for channel "ccs_android" and "ccs_9", the same pair the
        // clicks are read back under below.
        new CentreCustomLaunchManager.Builder().build().getTaskFragment(activity, "ccs_android", "ccs_9");
        TaskPoJo task = new TaskPoJo();
        task.taskId = "t_news";
        View view = new View(activity);
        View.OnClickListener listener = TaskManager.getInstance().onClickListener(1, task);
        listener.onClick(view);
        // The second tap comes right after the first and falls inside the half-second window, so
        // it must be dropped.
        listener.onClick(view);
        Thread.sleep(600);
        // After 600 ms the window has passed, so this tap counts: two clicks are expected in
        // total, not three.
        listener.onClick(view);
        // Click reports reach the server asynchronously, so this polls for up to 20 s of wall
        // time, idling the main looper every 5 ms.
        long end = System.currentTimeMillis() + 20_000;
        while (TaskRoutes.clicks("ccs_android", "ccs_9").stream().filter("t_news"::equals).count() < 2
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Once two clicks have arrived, it waits a little longer and idles again, so a stray third
        // report would still show up and fail the exact count.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, TaskRoutes.clicks("ccs_android", "ccs_9").stream().filter("t_news"::equals).count());
        // Identity check: the storage must keep the very TaskPoJo that was tapped, not a copy.
        assertTrue(CentreDataStorage.getInstance().getTaskPoJo() == task);
    }

    @Test
    public void iconShowsTheTimeLeft() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView icons = new RecyclerView(activity);
        icons.setLayoutManager(new LinearLayoutManager(activity));
        IconAdapter adapter = new IconAdapter();
        TaskPoJo task = new TaskPoJo();
        task.taskId = "t_icon";
        task.time = 3000;
        adapter.setData(new ArrayList<>(List.of(task)));
        icons.setAdapter(adapter);
        // Without measure and layout the RecyclerView binds no rows, and getChildAt(0) would be
        // null.
        icons.measure(0, 0);
        icons.layout(0, 0, 1000, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Worked: 3000 ms less one second shows "00:02". The icon uses minutes and seconds, unlike
        // the hours-minutes-seconds string the listener receives.
        assertEquals("00:02", ((TextView) icons.getChildAt(0).findViewById(R.id.time_tv)).getText().toString());
    }

    @Test
    public void countdownRunsAgainAfterOnDestroy() {
        List<String> events = new ArrayList<>();
        TaskManager manager = TaskManager.getInstance();
        // Tears the manager down before setting the listener, so the countdown must still work on
        // a manager that was destroyed.
        manager.onDestroy();
        manager.timeManagerHandler.setOnTimeListener(new TaskManager.TimeManagerHandler.OnTimeListener() {
            @Override
            public void next(String taskId, String timeStr, long timeLong) {
                events.add(taskId + " " + timeLong);
            }

            @Override
            public void end(String taskId) {
                events.add(taskId + " end");
            }
        });
        manager.sendMessage(2000, "t2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Worked: 2000 ms gives a single 1000 tick and then end.
        assertEquals(List.of("t2 1000", "t2 end"), events);
    }

    @Test
    public void progressOfALaterScreenShowsOnThatScreen() {
        TaskManager manager = TaskManager.getInstance();
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Showing a video with a context opens the progress dialog on that activity.
        manager.showVideo(0, first.get(), "t_video", new AdPoJo());
        Dialog firstProgress = ShadowDialog.getLatestDialog();
        manager.hideProgressBar(first.get());
        // The first screen is destroyed after its dialog is hidden, so any dialog still tied to it
        // would be stale.
        first.destroy();
        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager.showVideo(0, second, "t_video", new AdPoJo());
        // The later screen must get a new dialog, not the one created for the destroyed activity.
        assertNotSame(firstProgress, ShadowDialog.getLatestDialog());
        assertTrue(manager.isProgressBarShowing());
        // Hides the dialog so it does not stay open for later tests.
        manager.hideProgressBar(second);
    }

    /** A phone whose calendar takes no events. */
    public static class NoCalendar extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Queries return no cursor and inserts return no Uri, so any event written to this
         * calendar leaves nothing behind.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void remindTaskCanBeTappedAgainWhenTheCalendarTookNoEvent() throws Exception {
        StubServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new CentreCustomLaunchManager.Builder().build().getTaskFragment(activity, "ccs_android", "ccs_9");
        // Calendar permissions are granted so that a missing permission cannot be why no event is
        // stored.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registers the empty provider under the calendar authority, so calendar reads and writes
        // reach it.
        Robolectric.buildContentProvider(NoCalendar.class).create("com.android.calendar");
        java.lang.reflect.Field lastClick = TaskManager.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Zeroes the debounce clock, so a tap from an earlier test cannot make this one look like
        // a double tap.
        lastClick.setLong(TaskManager.getInstance(), 0L);
        TaskPoJo task = new TaskPoJo();
        task.taskId = "t_remind";
        task.type = 17;
        task.remindPoJo = new RemindPoJo();
        task.remindPoJo.title = "签到提醒";
        View view = new View(activity);
        TaskManager.getInstance().onClickListener(1, task).onClick(view);
        // the next test's tap comes in its own window
        lastClick.setLong(TaskManager.getInstance(), 0L);
        // When the calendar took no event, the tapped view must be left enabled so the user can
        // try again.
        assertTrue(view.isEnabled());
    }
}
