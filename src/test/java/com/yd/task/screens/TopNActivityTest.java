/*
 * Checks the ranking screen. setUp seeds twelve other users with rewards of 100 to 1200, while the
 * test user starts at zero and ranks 13th. The first page holds 10 entries, and the more button
 * loads the last 3 and then disables itself. A row is bound by hand at positions 2 and 3 to check
 * the top-three badge. The red packet pays 88 once, and after its dialog closes the button shows
 * that it has been collected.
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.Navigator;
import com.yd.task.custom.centre.old.activity.TopNActivity;
import com.yd.task.custom.centre.old.adapter.holder.TopNViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TaskRoutes;
import server.TaskScreenRoutes;

/** C10: the ranking pages in, the top three show badges, and the red packet pays once. */
@RunWith(RobolectricTestRunner.class)
public class TopNActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
        for (int i = 1; i <= 12; i++) {
            // User oi gets i × 100, so the ranking runs 1200, 1100, 1000 … 100. The test user's 0
            // comes after all twelve: 12 + 1 = 13th.
            TaskScreenRoutes.setReward("other", "o" + i, i * 100);
        }
    }

    @Test
    public void rankingPagesAndRedPacket() throws Exception {
        FragmentActivity host = ScreenTestSupport.host();
        Navigator.getInstance().navigateToTopN(host);
        TopNActivity activity = ScreenTestSupport.started(host, TopNActivity.class);
        RecyclerView ranks = activity.findViewById(R.id.topn_rv);
        Button more = activity.findViewById(R.id.topn_more_btn);
        // The more button is enabled only after the first page has loaded, which makes it the
        // signal for the reads below.
        ScreenTestSupport.waitFor(more::isEnabled);
        assertEquals(10, ranks.getAdapter().getItemCount());
        assertEquals("我的排名：第 13 名", ((TextView) activity.findViewById(R.id.topn_rank_tv)).getText().toString());

        more.performClick();
        // The second page adds the remaining 3 rows, 10 + 3 = 13, and with nothing left to load
        // the button is disabled.
        ScreenTestSupport.waitFor(() -> ranks.getAdapter().getItemCount() == 13);
        assertFalse(more.isEnabled());
        // A holder is created and bound by hand, so the row's contents can be read without laying
        // out the list.
        TopNViewHolder third = (TopNViewHolder) ranks.getAdapter().createViewHolder(ranks, 0);
        ranks.getAdapter().bindViewHolder(third, 2);
        assertEquals(View.GONE, third.userTextView.getVisibility());
        // Position 2 is third place: the badge replaces the rank label, and the reward is the
        // third highest, 1000.
        assertEquals("1000", third.rewardTextView.getText().toString());
        ranks.getAdapter().bindViewHolder(third, 3);
        // Position 3 is outside the top three, so the rank label shows its number, 3 + 1 = 4.
        assertEquals("4", third.userTextView.getText().toString());

        Button receive = activity.findViewById(R.id.topn_receive_btn);
        receive.performClick();
        ScreenTestSupport.waitFor(() -> ScreenTestSupport.rewardDialog(activity) != null);
        // The dialog appears after the packet has paid, so the total is read then; it is 0 + 88.
        assertEquals(88, TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID));
        ScreenTestSupport.rewardDialog(activity).dismissAllowingStateLoss();
        // After the dialog closes, the label switches to the collected text and the button stays
        // disabled, so it cannot pay twice.
        ScreenTestSupport.waitFor(() -> "已领取".contentEquals(receive.getText()));
        assertFalse(receive.isEnabled());
    }
}
