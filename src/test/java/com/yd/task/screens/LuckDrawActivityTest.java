/*
 * Drives the turntable screen, which the host starts through an intent and the support class
 * builds. Each spin opens a reward dialog that must be dismissed before the next spin. After each
 * spin, the screen reloads its remaining-turns label and rebuilds its three stage badges, and the
 * loop waits for both. After three spins the first chest becomes clickable, pays 30 once, and is
 * then disabled, while the second stays locked.
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yd.task.custom.centre.R;
import android.content.Intent;
import com.yd.task.custom.centre.old.activity.LuckDrawActivity;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TaskRoutes;

/** C7: three turns of the turntable open the first stage chest, which pays once. */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
    }

    /**
     * Looks up the label inside the stage badge at the given index, with 0 as the first chest. It
     * searches fresh on every call because the badges are rebuilt after each reload, so a held
     * reference would point at a detached view.
     */
    private static TextView chest(LuckDrawActivity activity, int index) {
        FrameLayout badges = activity.findViewById(R.id.luck_stage_fl);
        return ((ViewGroup) badges.getChildAt(index)).findViewById(R.id.nmgv);
    }

    /**
     * Assumes the first fragment on the screen is the reward dialog; the cast fails otherwise.
     * Waiting for an empty fragment list afterwards means the next spin or click starts with no
     * dialog on top.
     */
    private static void dismissReward(LuckDrawActivity activity) throws InterruptedException {
        ScreenTestSupport.waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        ((HDRewardDialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).dismissAllowingStateLoss();
        ScreenTestSupport.waitFor(() -> activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void turnsOpenTheFirstChest() throws Exception {
        FragmentActivity host = ScreenTestSupport.host();
        host.startActivity(new Intent(host, LuckDrawActivity.class));
        LuckDrawActivity activity = ScreenTestSupport.started(host, LuckDrawActivity.class);
        View start = activity.findViewById(R.id.luck_start_btn);
        TextView count = activity.findViewById(R.id.luck_count_tv);
        // An enabled start button and exactly three badges mean the screen's data has loaded and
        // the stage bar is built.
        ScreenTestSupport.waitFor(() -> start.isEnabled() && ((FrameLayout) activity.findViewById(R.id.luck_stage_fl)).getChildCount() == 3);
        assertFalse(chest(activity, 0).hasOnClickListeners());
        // Before any spin, the first chest cannot be tapped, and its badge sits at the left edge
        // of the stage bar.
        assertEquals(0, ((View) chest(activity, 0).getParent()).getLeft());

        for (int turn = 1; turn <= 3; turn++) {
            start.performClick();
            dismissReward(activity);
            // The day allows 10 spins, so the label counts down: after turn 3 it reads 10 − 3 = 7.
            String left = "今日剩余 " + (10 - turn) + " 次";
            ScreenTestSupport.waitFor(() -> left.contentEquals(count.getText()) && ((FrameLayout) activity.findViewById(R.id.luck_stage_fl)).getChildCount() == 3);
        }
        int afterTurns = TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID);
        // Only a lower bound is checked because each spin's prize is not fixed here; three spins
        // add at least 15 in total.
        assertTrue(afterTurns >= 15);
        assertTrue(chest(activity, 0).hasOnClickListeners());
        // Three spins unlock only the first stage, so the second chest still has no listener.
        assertFalse(chest(activity, 1).hasOnClickListeners());

        chest(activity, 0).performClick();
        dismissReward(activity);
        // Opening the first chest adds exactly 30 on top of what the spins paid.
        assertEquals(afterTurns + 30, TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID));
        // After the payout the bar is rebuilt with the first chest's listener removed, so it
        // cannot pay a second time.
        ScreenTestSupport.waitFor(() -> ((FrameLayout) activity.findViewById(R.id.luck_stage_fl)).getChildCount() == 3 && !chest(activity, 0).hasOnClickListeners());
        assertFalse(chest(activity, 0).isEnabled());
    }
}
