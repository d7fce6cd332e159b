/*
 * Taps a type 12 task through ScreenTestSupport and expects IdiomActivity to start and show a
 * question with four key views. Key index 3 must be the right answer. The result line must then
 * start with "回答正确 +10", 10 must be credited, and the next question must replace the first. The
 * chest button opens a dialog whose first chest is enabled and second is disabled. Tapping the
 * first chest must bring the total to 30 and disable that chest, so it pays only once.
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.activity.IdiomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.TaskRoutes;

/** C9: the idiom task from the task list; a right answer fills the first chest, which pays once. */
@RunWith(RobolectricTestRunner.class)
public class IdiomActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
    }

    @Test
    public void rightAnswerThenChest() throws Exception {
        FragmentActivity host = ScreenTestSupport.host();
        TaskPoJo task = new TaskPoJo();
        task.taskId = "t_idiom";
        task.type = 12;
        View item = new View(host);
        ScreenTestSupport.clickTask(task, item);
        IdiomActivity activity = ScreenTestSupport.started(host, IdiomActivity.class);
        TextView question = activity.findViewById(R.id.idiom_question_tv);
        LinearLayout keys = activity.findViewById(R.id.idiom_keys_ll);
        // The answer keys are added as child views once the question loads, so the wait is for
        // exactly four children.
        ScreenTestSupport.waitFor(() -> keys.getChildCount() == 4);
        assertEquals("一_千金", question.getText().toString());

        keys.getChildAt(3).performClick();
        // The question text changing to the next puzzle shows that the answer was accepted;
        // contentEquals compares the CharSequence directly.
        ScreenTestSupport.waitFor(() -> "画龙点_".contentEquals(question.getText()));
        assertTrue(((TextView) activity.findViewById(R.id.idiom_result_tv)).getText().toString().startsWith("回答正确 +10"));
        assertEquals(10, TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID));

        activity.findViewById(R.id.idiom_chest_btn).performClick();
        // The chest list lives in the newest dialog, and it must be laid out before its rows
        // exist.
        RecyclerView chests = ShadowDialog.getLatestDialog().findViewById(R.id.idiom_reward_rv);
        chests.measure(0, 0);
        chests.layout(0, 0, 1000, 1000);
        Button first = chests.getChildAt(0).findViewById(R.id.idiom_reward_btn);
        Button second = chests.getChildAt(1).findViewById(R.id.idiom_reward_btn);
        assertTrue(first.isEnabled());
        assertFalse(second.isEnabled());
        first.performClick();
        // Worked: 10 from the answer plus 20 from the first chest gives 30. The chest must also
        // turn disabled, or a second payout would stay possible.
        ScreenTestSupport.waitFor(() -> TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID) == 30 && !first.isEnabled());
    }
}
