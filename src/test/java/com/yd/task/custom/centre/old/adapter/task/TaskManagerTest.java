package com.yd.task.custom.centre.old.adapter.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.old.CentreCustomLaunchManager;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;
import server.TaskRoutes;

/**
 * TaskManager's rules the task list rests on: the per-second countdown and the click debounce.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskManagerTest {

    @Test
    public void countdownTicksEachSecondThenEndsOncePerTask() {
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
        manager.sendMessage(3000, "t1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("t1 00:00:02 2000", "t1 00:00:01 1000", "t1 end"), events);
    }

    @Test
    public void aSecondTapWithinHalfASecondIsDropped() throws Exception {
        StubServer.start();
        TaskRoutes.reset();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new CentreCustomLaunchManager.Builder().build().getTaskFragment(activity, "ccs_android", "ccs_9");
        TaskPoJo task = new TaskPoJo();
        task.taskId = "t_news";
        View view = new View(activity);
        View.OnClickListener listener = TaskManager.getInstance().onClickListener(1, task);
        listener.onClick(view);
        listener.onClick(view);
        Thread.sleep(600);
        listener.onClick(view);
        long end = System.currentTimeMillis() + 20_000;
        while (TaskRoutes.clicks("ccs_android", "ccs_9").stream().filter("t_news"::equals).count() < 2
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, TaskRoutes.clicks("ccs_android", "ccs_9").stream().filter("t_news"::equals).count());
        assertTrue(CentreDataStorage.getInstance().getTaskPoJo() == task);
    }
}
