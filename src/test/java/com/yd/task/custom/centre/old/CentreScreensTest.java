/*
 * Opens task-centre screens through the app's YdUtils entry points (the task tab fragment,
 * CashActivity and DealActivity), lays them out by hand, taps rows and buttons, and checks both
 * the views and the reward and cash stored in TaskRoutes. TaskManager keeps static state that
 * outlives a test, namely countdown ids and the last tap time, and setUp resets both through
 * reflection. tearDown drains pending OkHttp calls on HDHttpUtils' client and lets the countdowns
 * finish. Started screens are read from the activity shadow's intents and built from them by
 * Robolectric.
 */
package com.yd.task.custom.centre.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.library.common.dp.SP;
import com.talberen.dustcatcher.widget.YdUtils;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.activity.CashActivity;
import com.yd.task.custom.centre.old.activity.HDWebActivity;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.deal.DealActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.yd.task.custom.centre.old.adapter.task.TaskManager;

import server.StubServer;
import server.TaskRoutes;

/**
 * The task tab, a task click and the cash screen, opened the way the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CentreScreensTest {

    /**
     * VUID carries the 7 stored as inviteCode in setUp.
     */
    static final String CHANNEL = "ccs_android";
    static final String VUID = "ccs_7";

    FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TaskRoutes.reset();
        // Robolectric drops the main looper's pending countdown ticks between tests, so the ids of
        // countdowns that were running go too; TaskManager would otherwise never restart them.
        java.lang.reflect.Field countdowns = TaskManager.class.getDeclaredField("timeIdMap");
        countdowns.setAccessible(true);
        // The null receiver works because timeIdMap is static; TaskManager then starts with no
        // remembered countdown ids.
        countdowns.set(null, null);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SP.putString(activity, "inviteCode", "7");
        // Reset last, once the activity and invite code are in place, so the first tap of each
        // test is accepted.
        freshTapWindow();
    }

    /** TaskManager drops a tap within 500 ms (real time) of the one before, which an earlier test's may be. */
    static void freshTapWindow() throws Exception {
        java.lang.reflect.Field lastClick = TaskManager.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // lastClickTime lives on the singleton, so the reset goes through getInstance().
        lastClick.setLong(TaskManager.getInstance(), 0L);
    }

    /**
     * Lets this test's task-centre calls answer here (a late refresh of this test's list would clear
     * the next test's countdown listeners), then the running countdowns end, so the next test may
     * start them again.
     */
    @After
    public void tearDown() throws Exception {
        java.lang.reflect.Field client = com.yd.base.http.HDHttpUtils.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        // The count is read before and after idling: a callback run during idle can start another
        // call, and only two zero readings around the same idle end the wait.
        await(() -> {
            boolean none = calls.runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            return none && calls.runningCallsCount() == 0;
        });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. contentEquals
     * compares the CharSequence, so styled text matches too, and null comes back when nothing
     * matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The task tab, shown in the activity, once its task rows are there. */
    View taskTab() throws InterruptedException {
        // getTask returns the task fragment; commitNow attaches it synchronously, so requireView
        // works on the next line.
        Fragment fragment = YdUtils.getTask(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();
        // Rows are bound only after measure and layout, so each poll lays the tree out again
        // before looking for a known row title.
        await(() -> {
            layOut(root);
            return find(root, "浏览活动页") != null;
        });
        return root;
    }

    /**
     * A fixed 1080 px width and up to 20000 px of height let a RecyclerView lay out all its rows
     * at once, so getChildCount covers the whole list rather than one screenful.
     */
    static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    @Test
    public void taskTabShowsTheServersTasks() throws Exception {
        View root = taskTab();
        RecyclerView list = root.findViewById(R.id.task_rv);
        // task_rv holds 5 items, and the titles checked come from the server's task list.
        assertEquals(5, list.getAdapter().getItemCount());
        assertNotNull(find(root, "日常任务"));
        assertNotNull(find(root, "看视频"));
    }

    @Test
    public void everyShippedTaskReachesItsScreenAndTheVideoPays() throws Exception {
        // Registers GdtVideoAdapter so the video task can play and pay its reward.
        com.yd.gdt.GdtVideoAdapter.load(com.yd.base.adapter.AdViewAdRegistry.getInstance());
        // A task row is the third parent of its title view, and the row's parent is the
        // RecyclerView that holds every task.
        View signIn = (View) find(taskTab(), "每日打卡").getParent().getParent().getParent();
        RecyclerView tasks = (RecyclerView) signIn.getParent();
        StringBuilder screens = new StringBuilder();
        for (int i = 0; i < tasks.getChildCount(); i++) {
            // Each tap needs a fresh tap window, or TaskManager's 500 ms guard would drop all but
            // the first.
            freshTapWindow();
            tasks.getChildAt(i).findViewById(R.id.go_done_btn).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // A tap that starts nothing is recorded as "-". Otherwise the greedy ".*\\." strips up
            // to the last dot, so "com.x.FullNewsActivity" or ".FullNewsActivity" becomes
            // "FullNewsActivity". Each entry is followed by a space, which is why the expected
            // string ends with one.
            screens.append(started == null ? "-" : started.getComponent().getShortClassName().replaceAll(".*\\.", "")).append(' ');
        }
        // Seventeen entries in row order; each dash is a row whose tap opens no screen.
        assertEquals("FullNewsActivity - HDWebActivity LuckDrawActivity ApplicationActivity IdiomActivity"
                + " EmVideoDetailActivity TopNActivity DrinkActivity WalkActivity - MainActivity TzDownloadActivity"
                + " TzDownloadActivity DrawVideoActivity - - ", screens.toString());
        // the video's 50 and the sign-in's 15
        await(() -> TaskRoutes.reward(CHANNEL, VUID) == 65);
    }

    @Test
    public void webTaskClickIsReportedAndOpensTheWebScreen() throws Exception {
        View row = (View) find(taskTab(), "浏览活动页").getParent().getParent().getParent();
        // The whole row is clicked here, not its go_done_btn.
        row.performClick();
        // The click report is polled on TaskRoutes by task id before the started intent is read.
        await(() -> TaskRoutes.clicks(CHANNEL, VUID).contains("t_web"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HDWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://service.example/page/activity", started.getStringExtra("url"));
    }

    /** The old cash screen as the mine tab opens it, once its amounts are laid out. */
    CashActivity cashScreen() throws InterruptedException {
        // Type 0 opens CashActivity; dealScreenIsTheCashOfTaskTypeOne shows that 1 opens
        // DealActivity.
        YdUtils.getYdUserInfoCheck(activity, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch the started activity, so it is built from the captured
        // intent.
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, intent).setup().get();
        RecyclerView amounts = cash.findViewById(R.id.money_rv);
        await(() -> {
            layOut(amounts);
            // Three laid-out amount rows mean the screen has its data.
            return amounts.getChildCount() == 3;
        });
        return cash;
    }

    @Test
    public void cashScreenWithdrawsWithinTheBalanceOnly() throws Exception {
        TaskRoutes.setCash(CHANNEL, VUID, "0.5");
        CashActivity cash = cashScreen();
        RecyclerView amounts = cash.findViewById(R.id.money_rv);
        assertEquals("0.50", ((TextView) cash.findViewById(R.id.balance_tv)).getText().toString());

        // The third amount exceeds the 0.50 balance, so a toast appears and the stored cash is
        // unchanged.
        amounts.getChildAt(2).performClick();
        cash.findViewById(R.id.submit_btn).performClick();
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.50", TaskRoutes.cash(CHANNEL, VUID));

        amounts.getChildAt(0).performClick();
        cash.findViewById(R.id.submit_btn).performClick();
        // The first amount is accepted and both screen and server show 0.50 - 0.30 = 0.20, so that
        // amount is 0.30.
        await(() -> "0.20".equals(((TextView) cash.findViewById(R.id.balance_tv)).getText().toString()));
        assertEquals("0.20", TaskRoutes.cash(CHANNEL, VUID));
        RecyclerView history = cash.findViewById(R.id.history_rv);
        // One successful withdrawal adds one history row.
        await(() -> history.getAdapter().getItemCount() == 1);
    }

    @Test
    public void cashAmountShowsItsConditionOnlyAndATapMovesTheSelection() throws Exception {
        RecyclerView amounts = cashScreen().findViewById(R.id.money_rv);
        View first = amounts.getChildAt(0);
        // The first amount's des_tv starts hidden.
        assertEquals(View.GONE, first.findViewById(R.id.des_tv).getVisibility());
        first.performClick();
        amounts.getChildAt(1).performClick();
        // Layout runs again so the rows are rebound after the selection moved.
        layOut(amounts);
        assertEquals(View.VISIBLE, amounts.getChildAt(1).findViewById(R.id.special_rl).getVisibility());
        assertTrue(amounts.getChildAt(0).findViewById(R.id.submit_rl).isEnabled());
    }

    @Test
    public void signInTaskPaysItsRewardWhenItsCountdownHasEnded() throws Exception {
        View row = (View) find(taskTab(), "每日打卡").getParent().getParent().getParent();
        View button = row.findViewById(R.id.go_done_btn);
        // The button already has a listener before the countdown has run.
        assertTrue(button.hasOnClickListeners());
        // the countdown's start message first, so its one-second tick falls within the next second
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After that tick, the tap pays the sign-in reward of 15 and opens the reward dialog under
        // its tag.
        button.performClick();
        await(() -> TaskRoutes.reward(CHANNEL, VUID) == 15);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("HDRewardDialogFragment") != null);
    }

    @Test
    public void refreshedListRunsOnlyTheNewRowsCountdowns() throws Exception {
        View root = taskTab();
        View signIn = (View) find(root, "每日打卡").getParent().getParent().getParent();
        RecyclerView tasks = (RecyclerView) signIn.getParent();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Blanking every button's text makes the refresh visible: the wait below ends only once
        // every row has text again.
        for (int i = 0; i < tasks.getChildCount(); i++) {
            ((TextView) tasks.getChildAt(i).findViewById(R.id.go_done_btn)).setText("");
        }
        // The check-in button triggers the list refresh.
        root.findViewById(R.id.check_in_btn).performClick();
        await(() -> {
            layOut(root);
            for (int i = 0; i < tasks.getChildCount(); i++) {
                if (((TextView) tasks.getChildAt(i).findViewById(R.id.go_done_btn)).length() == 0) {
                    return false;
                }
            }
            return true;
        });
        // The sign-in row is looked up again because the refreshed list may have rebound its rows.
        signIn = (View) find(root, "每日打卡").getParent().getParent().getParent();
        assertTrue(signIn.findViewById(R.id.go_done_btn).hasOnClickListeners());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (int i = 0; i < tasks.getChildCount(); i++) {
            View row = tasks.getChildAt(i);
            TextView button = row.findViewById(R.id.go_done_btn);
            // After one second only the sign-in row's button shows the ready text; any other row
            // showing it, or the sign-in row lacking it, fails.
            assertEquals(row == signIn, "立即领取".contentEquals(button.getText()));
        }
    }

    @Test
    public void dealScreenIsTheCashOfTaskTypeOne() throws Exception {
        TaskRoutes.setCash(CHANNEL, VUID, "2");
        YdUtils.getYdUserInfoCheck(activity, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), intent.getComponent().getClassName());
        DealActivity deal = Robolectric.buildActivity(DealActivity.class, intent).setup().get();
        RecyclerView amounts = deal.findViewById(R.id.money_rv);
        await(() -> {
            layOut(amounts);
            return amounts.getChildCount() == 3;
        });
        amounts.getChildAt(0).performClick();
        deal.findViewById(R.id.submit_btn).performClick();
        // Withdrawing the first amount takes 2 to 1.70, the same 0.30 as on the cash screen.
        await(() -> "1.70".equals(TaskRoutes.cash(CHANNEL, VUID)));
        RecyclerView history = deal.findViewById(R.id.history_rv);
        await(() -> history.getAdapter().getItemCount() == 1);
    }

    @Test
    public void dealAmountOfAVideoConditionWithdrawsOnceTheVideoPaid() throws Exception {
        com.yd.gdt.GdtVideoAdapter.load(com.yd.base.adapter.AdViewAdRegistry.getInstance());
        TaskRoutes.setCash(CHANNEL, VUID, "2");
        YdUtils.getYdUserInfoCheck(activity, 1);
        DealActivity deal = Robolectric.buildActivity(DealActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView amounts = deal.findViewById(R.id.money_rv);
        await(() -> {
            layOut(amounts);
            return amounts.getChildCount() == 3;
        });
        // the first amount asks for a reward video
        com.yd.deal.pojo.DealResultPoJo data = ((com.yd.deal.adapter.DrawMoneyInfoAdapter) amounts.getAdapter()).getDealResultPoJo();
        data.list.get(0).type = 2;
        data.list.get(0).rule = "看完视频可提现";
        data.abData = new com.yd.base.pojo.AdPoJo();
        data.abData.videoMedia = "demo_video";
        amounts.getChildAt(0).performClick();
        // Selecting the row and laying out again shows its condition views before they are read.
        layOut(amounts);
        View condition = amounts.getChildAt(0).findViewById(R.id.special_rl);
        TextView watch = amounts.getChildAt(0).findViewById(R.id.submit_tv);
        watch.performClick();
        // The wait accepts either outcome once the video has paid: the button shows the done text,
        // or the condition is hidden.
        await(() -> "可以提现了!".contentEquals(watch.getText()) || condition.getVisibility() == View.GONE);
        // Only then is the withdrawal submitted, taking 2 to 1.70.
        deal.findViewById(R.id.submit_btn).performClick();
        await(() -> "1.70".equals(TaskRoutes.cash(CHANNEL, VUID)));
    }

    @Test
    public void checkInButtonAddsTheDaysRewardAndShowsIt() throws Exception {
        View root = taskTab();
        View button = root.findViewById(R.id.check_in_btn);
        assertTrue(button.isEnabled());
        button.performClick();
        // The check-in adds 10 to the stored reward before the dialog is looked up.
        await(() -> TaskRoutes.reward(CHANNEL, VUID) == 10);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("HDRewardDialogFragment") != null);
        HDRewardDialogFragment dialog = (HDRewardDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HDRewardDialogFragment");
        // The dialog shows the reward as a plus sign followed by the amount and its unit.
        assertEquals("+10金币", ((TextView) dialog.getView().findViewById(R.id.reward_tv)).getText().toString());
        // The button is disabled once the day's check-in is done.
        assertTrue(!button.isEnabled());
    }
}
