/*
 * Checks the walk screen. The first test taps the gold, then the red packet, and checks the
 * labels, the totals and the elapsed-time text. The second adds a step counter sensor before the
 * screen starts. It sends the screen a reading of 350, and closing the reward dialog reloads the
 * screen so the steps can be exchanged. Each test waits on a view's tag or on a button becoming
 * enabled, which marks the screen's data as loaded.
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.Navigator;
import com.yd.task.custom.centre.old.activity.WalkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import server.TaskRoutes;

/** C5: the walk task shows its first gold and red packet, each tap collects it and shows the next; counted steps are exchanged. */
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
        // A non-null tag on each label marks that its item has been loaded.
        ScreenTestSupport.waitFor(() -> gold.getTag() != null && redPacket.getTag() != null);
        assertEquals("10", gold.getText().toString());
        assertEquals(View.VISIBLE, ((View) gold.getParent()).getVisibility());
        // The first gold shows 10 and the first red packet shows 30.
        assertEquals("30", redPacket.getText().toString());

        gold.performClick();
        ScreenTestSupport.waitFor(() -> "?".contentEquals(gold.getText()));
        // Collecting the gold pays its 10, and the next gold's label hides its amount as "?".
        assertEquals(10, TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID));

        redPacket.performClick();
        // the second packet is type 2, not shown: its amount stays hidden
        ScreenTestSupport.waitFor(() -> "?".contentEquals(redPacket.getText()) && ((View) redPacket.getParent()).getVisibility() == View.VISIBLE);
        // The red packet adds its 30: 10 + 30 = 40.
        assertEquals(40, TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID));
        // The elapsed time is allowed to read 00:00 or 00:01 minutes, since the test runs in wall
        // time.
        assertTrue(((TextView) activity.findViewById(R.id.walk_time_tv)).getText().toString().matches("00:0[01]:\\d\\d"));
    }

    @Test
    public void stepsFromTheCounterAreExchanged() throws Exception {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The sensor is added before the screen starts, so the screen finds a step counter when it
        // registers its listener.
        shadowOf(sensorManager).addSensor(stepCounter);
        FragmentActivity host = ScreenTestSupport.host();
        Navigator.getInstance().navigateToWalk(host);
        WalkActivity activity = ScreenTestSupport.started(host, WalkActivity.class);
        TextView gold = activity.findViewById(R.id.walk_gold_tv);
        ScreenTestSupport.waitFor(() -> gold.getTag() != null);
        // Step counter events carry a running total in values[0], so this reports 350 steps.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(new float[]{350f}).build());

        // closing the reward dialog reloads the screen with the counted steps
        gold.performClick();
        // The dialog opens after the gold pays; dismissing it makes the screen reload with the
        // counted steps.
        ScreenTestSupport.waitFor(() -> ScreenTestSupport.rewardDialog(activity) != null);
        ScreenTestSupport.rewardDialog(activity).dismissAllowingStateLoss();
        Button exchange = activity.findViewById(R.id.walk_exchange_btn);
        // The exchange button is enabled only after the reload, which makes it the point at which
        // the step labels are read.
        ScreenTestSupport.waitFor(exchange::isEnabled);
        assertEquals("350 步", ((TextView) activity.findViewById(R.id.walk_step_tv)).getText().toString());
        // Only whole blocks of 300 steps are offered: 350 gives one block, worth +3.
        assertEquals("兑换 300 步 +3", exchange.getText().toString());
        exchange.performClick();
        // The gold's 10 plus the exchange's 3 gives 13.
        ScreenTestSupport.waitFor(() -> TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID) == 13);
    }
}
