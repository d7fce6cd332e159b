package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.base.third.tz.TaskSingleAdDialog;
import com.yd.task.custom.centre.old.base.third.tz.TzDownloadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.TaskScreenRoutes;

/** C15: the download task lists the Tz app ads; an app's dialog reports the download to the task centre. */
@RunWith(RobolectricTestRunner.class)
public class TzDownloadActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
    }

    @Test
    public void appAdOpensItsDownloadDialog() throws Exception {
        FragmentActivity host = ScreenTestSupport.host();
        TaskPoJo task = new TaskPoJo();
        task.taskId = "t_tz";
        task.type = 20;
        ScreenTestSupport.clickTask(task, new View(host));
        TzDownloadActivity activity = ScreenTestSupport.started(host, TzDownloadActivity.class);
        RecyclerView ads = activity.findViewById(R.id.tz_rv);
        assertEquals(5, ads.getAdapter().getItemCount());
        ads.measure(0, 0);
        ads.layout(0, 0, 1000, 3000);
        View row = ads.getChildAt(0);
        assertEquals("应用 1", ((TextView) row.findViewById(R.id.tz_title_tv)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tz_reward_tv)).getText().toString().startsWith("+100"));

        row.findViewById(R.id.tz_submit_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskSingleAdDialog);
        assertEquals("下载体验应用 1", ((TextView) dialog.findViewById(R.id.tm_task_title)).getText().toString());
        TextView action = dialog.findViewById(R.id.tm_task_action);
        action.performClick();
        assertFalse(action.isEnabled());
        ScreenTestSupport.waitFor(() -> !TaskScreenRoutes.appReports(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID).isEmpty());
        List<String> reports = TaskScreenRoutes.appReports(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID);
        assertTrue(reports.get(0).startsWith("download:"));
    }
}
