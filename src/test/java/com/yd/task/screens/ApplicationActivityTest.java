/*
 * Taps a type 10 task through ScreenTestSupport and expects ApplicationActivity to start and fill
 * app_rv with exactly one row. The row is tapped twice. The first time no activity answers its
 * deep link, so nothing opens and no reward appears. Then a ResolveInfo is registered with the
 * shadow PackageManager, and the next tap must start the deep link, show the reward dialog, credit
 * 20 on the stub server and leave the button disabled with its taken label. The list is measured
 * and laid out again after each change so the rows show the adapter's current data.
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.activity.ApplicationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C11: the wake-up task lists the installed deep-link apps only; opening one shows the reward and marks it taken. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
    }

    @Test
    public void installedAppOpensByItsDeepLink() throws Exception {
        FragmentActivity host = ScreenTestSupport.host();
        TaskPoJo task = new TaskPoJo();
        task.taskId = "t_arouse";
        task.type = 10;
        ScreenTestSupport.clickTask(task, new View(host));
        ApplicationActivity activity = ScreenTestSupport.started(host, ApplicationActivity.class);
        RecyclerView apps = activity.findViewById(R.id.app_rv);
        ScreenTestSupport.waitFor(() -> apps.getAdapter().getItemCount() > 0);
        assertEquals(1, apps.getAdapter().getItemCount());

        // Lays out the list so row 0 exists and can be clicked.
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 1000);
        // No app answers the deep link yet: nothing opens, so there is no reward.
        apps.getChildAt(0).findViewById(R.id.app_open_btn).performClick();
        // Runs any posted work, so a reward dialog would already be showing if the tap had
        // produced one.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(ScreenTestSupport.rewardDialog(activity));

        // The intent is built with the same action, data and category the row's tap is expected to
        // use, so that the shadow PackageManager can match it to the registered ResolveInfo.
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("dustcatcher://home"));
        deepLink.addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = activity.getPackageName();
        resolveInfo.activityInfo.name = "Home";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(deepLink, resolveInfo);

        // Lays the list out again so the row is rebound before the second tap.
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 1000);
        View row = apps.getChildAt(0);
        // The tag reads "+20" followed by the currency from CentreDataStorage. This is the same 20
        // the server total must reach below.
        assertEquals("+20 " + com.yd.task.custom.centre.old.base.helper.CentreDataStorage.getInstance().getCurrency(), ((TextView) row.findViewById(R.id.app_tag_tv)).getText().toString());
        row.findViewById(R.id.app_open_btn).performClick();
        assertEquals(Uri.parse("dustcatcher://home"), shadowOf(activity).getNextStartedActivity().getData());
        ScreenTestSupport.waitFor(() -> ScreenTestSupport.rewardDialog(activity) != null);
        // A single credit of 20 is expected; a second credit would make the total 40 and the wait
        // would time out.
        ScreenTestSupport.waitFor(() -> server.TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID) == 20);
        // Lays out again so the row shows its taken state.
        apps.layout(0, 0, 1000, 1000);
        Button open = apps.getChildAt(0).findViewById(R.id.app_open_btn);
        assertEquals("已领取", open.getText().toString());
        assertFalse(open.isEnabled());
        assertNotNull(((android.widget.ImageView) apps.getChildAt(0).findViewById(R.id.app_icon_iv)).getDrawable());
    }
}
