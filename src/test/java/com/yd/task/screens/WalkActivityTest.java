package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.Navigator;
import com.yd.task.custom.centre.old.activity.WalkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TaskRoutes;

/** C5: the walk task shows its first gold and red packet; each tap collects it and shows the next. */
@RunWith(RobolectricTestRunner.class)
public class WalkActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
    }

    @Test
    public void collectGoldAndRedPacket() throws Exception {
        FragmentActivity host = ScreenTestSupport.host();
        Navigator.getInstance().navigateToWalk(host);
        WalkActivity activity = ScreenTestSupport.started(host, WalkActivity.class);
        TextView gold = activity.findViewById(R.id.walk_gold_tv);
        TextView redPacket = activity.findViewById(R.id.walk_red_package_tv);
        ScreenTestSupport.waitFor(() -> gold.getTag() != null && redPacket.getTag() != null);
        assertEquals("10", gold.getText().toString());
        assertEquals(View.VISIBLE, ((View) gold.getParent()).getVisibility());
        assertEquals("30", redPacket.getText().toString());

        gold.performClick();
        ScreenTestSupport.waitFor(() -> "?".contentEquals(gold.getText()));
        assertEquals(10, TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID));

        redPacket.performClick();
        // the second packet is type 2, not shown: its amount stays hidden
        ScreenTestSupport.waitFor(() -> "?".contentEquals(redPacket.getText()) && ((View) redPacket.getParent()).getVisibility() == View.VISIBLE);
        assertEquals(40, TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID));
        assertTrue(((TextView) activity.findViewById(R.id.walk_time_tv)).getText().toString().matches("00:0[01]:\\d\\d"));
    }
}
