/*
 * Runs EmVideoDetailActivity on StubServer data and drives its EmVideoDetailActivityPageListener
 * by hand, the way the pager would. The activity is built from the intent that launch starts. The
 * test checks watch counting, the summary panel, an image ad page, and that ten more items load
 * when paging nears or reaches the end.
 */
package com.yd.em.video;

import static com.yd.em.EmTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.em.EmConfig;
import com.yd.em.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EmVideoDetailActivityTest {

    @Test
    public void pagesThroughVideosAndAds() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        EmVideoDetailActivity.launch(app, 0, "t1", "u1", "loc-v", "ch");
        // launch only starts the activity; the shadow application captures the intent so
        // Robolectric can build the activity from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        EmVideoDetailActivity activity = Robolectric.buildActivity(EmVideoDetailActivity.class, intent).setup().get();
        await(() -> activity.mEmVideoDetailAdapter.getAllData().size() == 10);
        EmVideoDetailActivityPageListener listener = new EmVideoDetailActivityPageListener(activity);

        // leaving a video forward counts it as watched; the next one shows its summary
        int watched = EmConfig.getTotalNumber("loc-v");
        // Releasing page 0 while moving forward adds one to the watched total kept for loc-v.
        listener.onPageRelease(true, 0);
        assertEquals(watched + 1, EmConfig.getTotalNumber("loc-v"));
        listener.onPageSelected(true, 1, false);
        assertEquals(1, activity.mCurrentPosition);
        assertEquals(View.VISIBLE, activity.mLinSummaryInfo.getVisibility());

        // an image ad page gets its ad from the server
        RecyclerView pager = activity.findViewById(R.id.em_rv_video);
        // Scrolling to position 3 first gives page 3 a view holder to inspect.
        pager.scrollToPosition(3);
        listener.onPageRelease(true, 1);
        listener.onPageSelected(true, 3, false);
        await(() -> pager.findViewHolderForAdapterPosition(3) != null
                && pager.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.em_iv_ad).getVisibility() == View.VISIBLE);

        // one of the last two pages loads the next page
        listener.onPageSelected(true, 8, false);
        // Page 8 of 10 is one of the last two, so a second page of 10 is appended, and its first
        // item has id "v-10".
        await(() -> activity.mEmVideoDetailAdapter.getAllData().size() == 20);
        assertEquals("v-10", activity.mEmVideoDetailAdapter.getItem(10).id);

        // the last page, an ad reached at the bottom, loads the next page too
        listener.onPageSelected(true, 19, true);
        // Page 19 of 20 is the last, and the true flag reports the bottom as reached, which brings
        // the total to 30.
        await(() -> activity.mEmVideoDetailAdapter.getAllData().size() == 30);
    }
}
