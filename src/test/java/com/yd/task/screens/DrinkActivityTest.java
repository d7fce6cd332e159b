/*
 * Opens DrinkActivity through Navigator and waits for drink_btn to become enabled once its data
 * has loaded. The label must start with "喝一杯 +20". Tapping must show HDRewardDialogFragment as the
 * activity's first fragment and credit 20 on the stub server. After that dialog is dismissed, the
 * button must switch to a label starting with "等待" and turn disabled, and the progress line must
 * read one of eight cups.
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.Navigator;
import com.yd.task.custom.centre.old.activity.DrinkActivity;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TaskRoutes;

/** C6: the drink task opened from the task list drinks a cup, and the next one waits. */
@RunWith(RobolectricTestRunner.class)
public class DrinkActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
    }

    @Test
    public void drinkACupThenWaitForTheNext() throws Exception {
        FragmentActivity host = ScreenTestSupport.host();
        Navigator.getInstance().navigateToDrink(host);
        DrinkActivity activity = ScreenTestSupport.started(host, DrinkActivity.class);
        Button button = activity.findViewById(R.id.drink_btn);
        // The button stays disabled until the activity's data is in, so the test waits instead of
        // clicking at once.
        ScreenTestSupport.waitFor(button::isEnabled);
        assertTrue(button.getText().toString().startsWith("喝一杯 +20"));

        button.performClick();
        // The reward dialog is the only fragment expected, so get(0) is taken as that dialog.
        ScreenTestSupport.waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HDRewardDialogFragment);
        assertEquals(20, TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID));

        ((HDRewardDialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).dismissAllowingStateLoss();
        // The waiting state is checked only after the dialog is gone, and the wait ends once the
        // label has switched.
        ScreenTestSupport.waitFor(() -> button.getText().toString().startsWith("等待"));
        assertFalse(button.isEnabled());
        assertEquals("今日已喝 1 / 8 杯", ((android.widget.TextView) activity.findViewById(R.id.drink_progress_tv)).getText().toString());
    }
}
