/*
 * Covers the task broadcast receiver in two ways. First, the manifest registers TaskReceiver for
 * the deal action, and Recorder, a subclass with its launch hooks overridden, checks that the sent
 * broadcasts, replayed through onReceive, reach the right hook. Unknown or missing actions reach
 * none. Second, an app flow starts CashActivity from the launcher, waits for its amounts list,
 * taps a condition button, and expects MainActivity back on its task page.
 */
package com.yd.base.callback.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.library.common.dp.SP;
import com.talberen.dustcatcher.app.TaskReceiver;
import com.talberen.dustcatcher.ui.activity.MainActivity;
import com.talberen.dustcatcher.widget.YdUtils;
import com.yd.base.util.HDDeviceUtil;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.activity.CashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The task receiver: registered for its actions, each action routed to its launch hook. */
@RunWith(RobolectricTestRunner.class)
public class TaskIntentBroadcastReceiverTest {

    /**
     * Records what reached each hook instead of opening a screen. Each entry keeps the extras the
     * hook reads, and a missing extra shows up as 0 or null.
     */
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
        // The deal action must resolve to TaskReceiver within this package. get(0) throws if
        // nothing is registered.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent("yd.intent.action.task.deal").setPackage(app.getPackageName()), 0);
        assertEquals(TaskReceiver.class.getName(), receivers.get(0).activityInfo.name);

        Recorder recorder = new Recorder();
        // The send methods broadcast through the context and do not call the hooks. Robolectric
        // records the intents, and the loop below replays each one onto the recorder.
        recorder.sendLaunchTaskDealByAction(app, 3, "title", "text", 7);
        recorder.sendLaunchMallByAction(app, "shop", null, null);
        // An unknown action and an intent with no action must reach neither hook, or the final
        // list would hold extra entries.
        recorder.onReceive(app, new Intent("yd.intent.action.unknown"));
        recorder.onReceive(app, new Intent());
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Every broadcast is limited to the app's own package.
            assertEquals(app.getPackageName(), sent.getPackage());
            recorder.onReceive(app, sent);
        }
        // The order follows the sends: the deal hook reads 3 and "7", then the mall hook reads
        // "shop".
        assertEquals(List.of("deal 3 7", "mall shop"), recorder.hooks);
    }

    /** B15, C4: the cash screen's check-in condition button brings back the launcher on its task tab. */
    @Test
    public void cashConditionButtonShowsTheTaskTab() throws Exception {
        StubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SP.putString(main, "inviteCode", "7");
        // Sets an invite code first and then calls the check, which is expected to start an
        // activity from main. That started intent is used to build CashActivity.
        YdUtils.getYdUserInfoCheck(main, 0);
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView amounts = cash.findViewById(R.id.money_rv);
        // Polls at most 500 rounds of 10 ms, about five seconds, until the list has at least three
        // items. Measure and layout run each round because a RecyclerView only creates child views
        // during layout.
        for (int i = 0; i < 500 && amounts.getChildCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            amounts.measure(0, 0);
            amounts.layout(0, 0, 1080, 3000);
        }
        // Selects the second amount, then taps its submit button. The assertions expect this to
        // start MainActivity with the task page visible.
        amounts.getChildAt(1).performClick();
        amounts.getChildAt(1).findViewById(R.id.submit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(com.talberen.dustcatcher.R.id.page_task).getVisibility());
    }
}
