/*
 * Shows two dialog fragments on the host activity from ScreenTestSupport and waits for their views
 * to exist. HDExitDialog gets an HDPoJo with two exit tasks and the template name "demo_template".
 * Its template ad must fill ad_ll, its list must show one row per task, and its ignore button must
 * remove the dialog and fire onExit. CentreCustomRuleDialogFragment is checked through the shadow
 * WebView's last loadData call and through its close button.
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.base.dialog.CentreCustomRuleDialogFragment;
import com.yd.task.custom.centre.old.base.dialog.HDExitDialog;
import com.yd.task.custom.centre.old.base.pojo.other.HDPoJo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** C13 and C14: the exit dialog lists the exit tasks with its template ad; the rule dialog loads the rule page. */
@RunWith(RobolectricTestRunner.class)
public class CentreDialogsTest {

    FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
        // The template adapter is registered before any dialog is shown, because the exit dialog's
        // ad area waits for that adapter's views.
        com.yd.gdt.GdtTemplateAdapter.load(com.yd.base.adapter.AdViewAdRegistry.getInstance());
        host = ScreenTestSupport.host();
    }

    /**
     * Builds an exit task whose name is also its id, with a fixed type, description and button
     * text; the reward may be null.
     */
    private static TaskPoJo task(String name, String reward) {
        TaskPoJo task = new TaskPoJo();
        task.taskId = name;
        task.name = name;
        task.description = name + "说明";
        task.buttonValue = "去完成";
        task.reward = reward;
        task.type = 5;
        return task;
    }

    @Test
    public void exitDialogListsTasksAndLeaves() throws Exception {
        HDPoJo hdPoJo = new HDPoJo();
        hdPoJo.exitTaskPoJos = new ArrayList<>();
        hdPoJo.exitTaskPoJos.add(task("看资讯", "20"));
        // A null reward checks how the gold tag reads when there is no amount.
        hdPoJo.exitTaskPoJos.add(task("看视频", null));
        HDExitDialog dialog = new HDExitDialog();
        AtomicBoolean exited = new AtomicBoolean();
        dialog.setOnExit(() -> exited.set(true));
        dialog.showDialog(host.getSupportFragmentManager(), null, "demo_template", hdPoJo);
        ScreenTestSupport.waitFor(() -> dialog.getView() != null);
        View root = dialog.getView();
        // The ad area is visible from the start, so the wait is for the template ad's views.
        ScreenTestSupport.waitFor(() -> ((ViewGroup) root.findViewById(R.id.ad_ll)).getChildCount() > 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ad_ll).getVisibility());

        RecyclerView tasks = root.findViewById(R.id.exit_rv);
        tasks.measure(0, 0);
        // A height of 2000 leaves room for both rows to be laid out, so getChildAt(1) exists.
        tasks.layout(0, 0, 1000, 2000);
        assertEquals(2, tasks.getAdapter().getItemCount());
        // Worked: reward "20" gives "+20", and the null reward below gives just "+". The tag is
        // the sign followed by the reward, with nothing after it when the reward is null.
        assertEquals("+20", ((TextView) tasks.getChildAt(0).findViewById(R.id.exit_gold_tv)).getText().toString());
        assertEquals("+", ((TextView) tasks.getChildAt(1).findViewById(R.id.exit_gold_tv)).getText().toString());

        root.findViewById(R.id.btn_ignore).performClick();
        // Waits until no fragment is left under the tag the exit dialog is shown with, meaning it
        // was dismissed.
        ScreenTestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("@!#$%^&*") == null);
        assertTrue(exited.get());
    }

    @Test
    public void ruleDialogLoadsTheRulePage() throws Exception {
        CentreCustomRuleDialogFragment dialog = new CentreCustomRuleDialogFragment();
        dialog.showDialog(host.getSupportFragmentManager());
        ScreenTestSupport.waitFor(() -> dialog.getView() != null);
        WebView webView = dialog.getView().findViewById(R.id.web_v);
        // The page is loaded as data, not by URL, so the check reads the last loadData content.
        ScreenTestSupport.waitFor(() -> shadowOf(webView).getLastLoadData() != null);
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("任务规则"));
        dialog.getView().findViewById(R.id.close_ib).performClick();
        // A null getDialog after close shows that the fragment was dismissed.
        ScreenTestSupport.waitFor(() -> dialog.getDialog() == null);
    }
}
