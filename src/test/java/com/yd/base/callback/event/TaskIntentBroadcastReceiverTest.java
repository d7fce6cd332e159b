package com.yd.base.callback.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.yd.base.util.HDDeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The task receiver: registered for its actions, each action routed to its launch hook. */
@RunWith(RobolectricTestRunner.class)
public class TaskIntentBroadcastReceiverTest {

    static class Recorder extends TaskIntentBroadcastReceiver {
        final List<String> hooks = new ArrayList<>();

        @Override
        protected void launchTaskDeal(Context context, Intent intent) {
            hooks.add("deal " + intent.getIntExtra("u3QY$4LLf$qH", 0) + " " + intent.getStringExtra("XiuZ$Ryp4e.4"));
        }

        @Override
        protected void launchMallActivity(Context context, Intent intent) {
            hooks.add("mall " + intent.getStringExtra("Fb}o7bQKr8+Z"));
        }
    }

    @Test
    public void sentActionsReachTheirHooks() {
        Application app = RuntimeEnvironment.getApplication();
        HDDeviceUtil.setContext(app);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent("yd.intent.action.task.deal").setPackage(app.getPackageName()), 0);
        assertEquals(TaskIntentBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);

        Recorder recorder = new Recorder();
        recorder.sendLaunchTaskDealByAction(app, 3, "title", "text", 7);
        recorder.sendLaunchMallByAction(app, "shop", null, null);
        recorder.onReceive(app, new Intent("yd.intent.action.unknown"));
        recorder.onReceive(app, new Intent());
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertEquals(app.getPackageName(), sent.getPackage());
            recorder.onReceive(app, sent);
        }
        assertEquals(List.of("deal 3 7", "mall shop"), recorder.hooks);
    }
}
