/*
 * Registers GdtVideoAdapter, then opens DrawVideoActivity through Navigator with a type 22 task
 * carrying location "9001" and the video media "demo_video". Submit starts disabled. Advancing the
 * looper past three videos' play time must enable it. Submitting must credit 30 on the stub server
 * and reveal the double button. Once the reward dialog is closed, tapping double must credit
 * another 30 and hide the button.
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsContentPage;
import com.yd.base.pojo.AdPoJo;
import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.Navigator;
import com.yd.task.custom.centre.old.activity.drawview.DrawVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.TaskRoutes;

/** C8: three Kuaishou videos watched, the completion report pays and its callback doubles it after the reward video. */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
        com.yd.gdt.GdtVideoAdapter.load(com.yd.base.adapter.AdViewAdRegistry.getInstance());
    }

    @Test
    public void watchReportAndDouble() throws Exception {
        FragmentActivity host = ScreenTestSupport.host();
        TaskPoJo task = new TaskPoJo();
        task.taskId = "t_draw";
        task.type = 22;
        task.locationId = "9001";
        task.adPoJo = new AdPoJo();
        task.adPoJo.videoMedia = "demo_video";
        Navigator.getInstance().navigateToDrawVideoActivity(host, task);
        DrawVideoActivity activity = ScreenTestSupport.started(host, DrawVideoActivity.class);
        View submit = activity.findViewById(R.id.draw_submit_btn);
        View doubleButton = activity.findViewById(R.id.draw_double_btn);
        assertFalse(submit.isEnabled());

        // the content page plays its feed on the screen, one video after another
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * KsContentPage.VIDEO_MS + 500));
        assertTrue(submit.isEnabled());

        submit.performClick();
        ScreenTestSupport.waitFor(() -> doubleButton.getVisibility() == View.VISIBLE);
        // The report credits 30, and submit is turned off so it cannot be sent a second time.
        assertEquals(30, TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID));
        assertFalse(submit.isEnabled());

        // The reward dialog from the report is closed before the double tap.
        ScreenTestSupport.rewardDialog(activity).dismissAllowingStateLoss();
        doubleButton.performClick();
        ScreenTestSupport.waitFor(() -> doubleButton.getVisibility() == View.GONE);
        // Worked: 30 from the report plus 30 from doubling gives 60.
        assertEquals(60, TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID));
    }
}
