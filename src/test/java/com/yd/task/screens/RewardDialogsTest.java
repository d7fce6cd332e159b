/*
 * Checks the reward dialogs shown after a task completes, plus the tip dialog. completed() asks
 * the Kuaishou data storage to complete its task. It blocks until the listener receives the
 * reward, so the server has already paid 30 when a dialog is shown with it. Each doubling test
 * clicks the double button and waits on either the dialog's gold row or the server total. The tip
 * tests go through the dialog's reward video and then its dismissal, first through the submit
 * button and then through back press after a failed video.
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yd.base.base.BaseDialogFragment;
import com.yd.base.dialog.BlackRewardDialogFragment;
import com.yd.base.dialog.TipDialogFragment;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.config.exception.YdError;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.base.dialog.ExchangeBlackRewardDialogFragment;
import com.yd.task.ksvideo.helper.KsDataStore;
import com.yd.task.ksvideo.helper.KsHttpDataStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import server.TaskRoutes;

/** C16: the reward dialogs double a completed task's reward after the reward video; the tip dialog shows its second tip. */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    /**
     * A fresh host activity is built for each test in setUp, so every dialog is attached to its
     * own fragment manager.
     */
    FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
        // The doubling and tip videos load through the GDT video adapter, so it is registered
        // before any dialog is shown.
        com.yd.gdt.GdtVideoAdapter.load(com.yd.base.adapter.AdViewAdRegistry.getInstance());
        host = ScreenTestSupport.host();
    }

    /**
     * Holds the reward in an AtomicReference because resort runs after the request is answered and
     * is read from the test thread. error() records nothing, so a failed request ends in waitFor's
     * AssertionError rather than a null return.
     */
    private DialogRewardPoJo completed() throws InterruptedException {
        AtomicReference<DialogRewardPoJo> reward = new AtomicReference<>();
        KsHttpDataStorage.getInstance().requestCompleted(KsDataStore.TASK_ID, new BaseHttpDataStorage.OnHttpDataListener<DialogRewardPoJo>() {
            @Override
            public void resort(DialogRewardPoJo data) {
                reward.set(data);
            }

            @Override
            public void error(Exception e) {
            }
        });
        ScreenTestSupport.waitFor(() -> reward.get() != null);
        return reward.get();
    }

    /**
     * The reward total that the server keeps for the shared test user; setUp resets it for each
     * test.
     */
    private int reward() {
        return TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID);
    }

    @Test
    public void blackRewardDoublesOnce() throws Exception {
        BlackRewardDialogFragment dialog = new BlackRewardDialogFragment();
        dialog.showDialog(host.getSupportFragmentManager(), completed());
        ScreenTestSupport.waitFor(() -> dialog.getView() != null);
        // Completing the task has already paid 30 before any click, so the 60 below proves the
        // doubling added exactly one more 30.
        assertEquals(30, reward());
        dialog.findViewById(R.id.double_tv).performClick();
        // The gold row turns visible only after the video's reward, which makes it the signal that
        // the doubling has finished.
        ScreenTestSupport.waitFor(() -> dialog.findViewById(R.id.gold_ll).getVisibility() == View.VISIBLE);
        assertEquals("翻倍 +30", ((TextView) dialog.findViewById(R.id.gold_tv)).getText().toString());
        assertEquals(60, reward());
    }

    @Test
    public void exchangeRewardDoublesThroughTheCallback() throws Exception {
        ExchangeBlackRewardDialogFragment dialog = new ExchangeBlackRewardDialogFragment();
        dialog.showDialog(host.getSupportFragmentManager(), completed());
        ScreenTestSupport.waitFor(() -> dialog.getView() != null);
        dialog.findViewById(R.id.double_tv).performClick();
        // This dialog doubles through a callback, so the test waits on the server total reaching
        // 30 × 2 rather than on the view. Then it checks that the gold row also became visible.
        ScreenTestSupport.waitFor(() -> reward() == 60);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gold_ll).getVisibility());
    }

    @Test
    public void tipShowsItsSecondTipAfterTheVideo() throws Exception {
        DialogRewardPoJo tip = new DialogRewardPoJo();
        tip.title = "提示";
        tip.desc = "看视频解锁提示";
        tip.desc1 = "答案在第二行";
        // Setting a video media key is what makes the submit button offer a video first; desc1
        // holds the tip that the video unlocks.
        tip.videoMedia = "demo_video";
        TipDialogFragment dialog = new TipDialogFragment();
        dialog.showDialog(host.getSupportFragmentManager(), tip);
        ScreenTestSupport.waitFor(() -> dialog.getView() != null);
        TextView submit = (TextView) dialog.findViewById(R.id.submit_tv);
        assertEquals("看视频", submit.getText().toString());
        submit.performClick();
        // The button's label switches to the acknowledge text only after the video has rewarded.
        // At that point the description shows desc1 in place of desc.
        ScreenTestSupport.waitFor(() -> "我知道了".contentEquals(submit.getText()));
        assertEquals("答案在第二行", ((TextView) dialog.findViewById(R.id.desc_tv)).getText().toString());
        submit.performClick();
        // A second tap dismisses the dialog: it leaves the fragment manager and no longer holds a
        // Dialog.
        ScreenTestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()) == null);
        assertNull(dialog.getDialog());
    }

    @Test
    public void aFailedVideoOnAPlainHostIsReportedAndBackPressDismisses() throws Exception {
        // This tip has no desc1 and no video media, and the failing video key is passed to
        // showVideo directly.
        DialogRewardPoJo tip = new DialogRewardPoJo();
        tip.title = "提示";
        tip.desc = "看视频解锁提示";
        TipDialogFragment dialog = new TipDialogFragment();
        dialog.showDialog(host.getSupportFragmentManager(), tip);
        ScreenTestSupport.waitFor(() -> dialog.getView() != null);
        AtomicBoolean failed = new AtomicBoolean();
        // The listener is set after showDialog and before showVideo, so the failure from this call
        // reaches it; onClose and onReward are not checked.
        dialog.setOnVideoListener(new BaseDialogFragment.OnVideoListener() {
            public void onFailed(YdError error) { failed.set(true); }
            public void onClose(boolean isPlayAd) { }
            public void onReward() { }
        });
        dialog.showVideo("demo_video_all_fail");
        // Waits only for the failure callback, then checks that the dialog still dismisses
        // normally afterwards.
        ScreenTestSupport.waitFor(failed::get);

        AtomicBoolean dismissed = new AtomicBoolean();
        dialog.setOnDismissListener(() -> dismissed.set(true));
        // Back press on the underlying Dialog must remove the fragment and also run the dismiss
        // listener that was set just before.
        dialog.getDialog().onBackPressed();
        ScreenTestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(dialog.getTag()) == null);
        assertTrue(dismissed.get());
    }
}
