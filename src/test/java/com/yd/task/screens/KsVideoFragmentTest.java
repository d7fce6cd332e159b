/*
 * Checks the Kuaishou video tab from launch to doubling. The launch manager builds the fragment,
 * and the fragment is committed into a host activity. The main looper's clock is then advanced by
 * whole video lengths, so the content page's feed finishes its videos one at a time. After a full
 * round, the test reads the server's reward total and the progress text. It then follows a click
 * on the double button until that total has doubled.
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsContentPage;
import com.yd.task.custom.centre.R;
import com.yd.task.ksvideo.KsLaunchManager;
import com.yd.task.ksvideo.KsVideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.TaskRoutes;

/** C18: the Kuaishou video tab pays a round of videos once, and its reward video doubles it through the callback. */
@RunWith(RobolectricTestRunner.class)
public class KsVideoFragmentTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
        // Registers the GDT video adapter with the shared ad registry, which the reward video
        // behind the double button draws on.
        com.yd.gdt.GdtVideoAdapter.load(com.yd.base.adapter.AdViewAdRegistry.getInstance());
    }

    @Test
    public void roundOfVideosPaysAndDoubles() throws Exception {
        FragmentActivity host = ScreenTestSupport.host();
        Fragment fragment = new KsLaunchManager.Builder().build().getCustomFragment(host, ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID);
        assertTrue(fragment instanceof KsVideoFragment);
        // commitNow attaches the fragment and inflates its view before returning, so the getView()
        // calls below are not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // the content page plays its feed on the screen, one video after another
        TextView progress = fragment.getView().findViewById(R.id.ks_progress_tv);
        // One video length plus 500 ms of margin ends the first video: one of three is watched,
        // which leaves 2 to go at 33%.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KsContentPage.VIDEO_MS + 500));
        assertEquals("再看 2 个视频领奖励（33%）", progress.getText().toString());
        // Two more video lengths finish the round of three, and the extra 500 ms keeps the clock
        // past the last video's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * KsContentPage.VIDEO_MS + 500));

        View doubleButton = fragment.getView().findViewById(R.id.ks_double_btn);
        ScreenTestSupport.waitFor(() -> doubleButton.getVisibility() == View.VISIBLE);
        // The completed round pays 30 once, and the progress starts a fresh round of 3 videos at
        // 0%.
        assertEquals(30, TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID));
        assertEquals("再看 3 个视频领奖励（0%）", progress.getText().toString());

        doubleButton.performClick();
        // The button is hidden only once the reward video's callback has run the doubling, so
        // waiting on GONE orders the reads below after it.
        ScreenTestSupport.waitFor(() -> doubleButton.getVisibility() == View.GONE);
        // Doubling adds another 30 to the same user: 30 + 30 = 60.
        assertEquals(60, TaskRoutes.reward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID));
        assertEquals("翻倍成功 +30", ((TextView) fragment.getView().findViewById(R.id.ks_reward_tv)).getText().toString());
    }
}
