/*
 * Exercises NestedDelegate inside a host screen. init fills the given container with the feed UI,
 * whose category tabs and lists come from StubServer, while NewsRoutes counts the statistics
 * reports the delegate sends. Each test starts the server, builds a fresh HostActivity, calls init
 * and then waits with await for the asynchronous results. The tests cover tab selection and its
 * report, picking a category from the MoreFragment list, refresh, the empty view when no
 * categories arrive, and how scrolling passes between the outer EmNestedScrollView and the inner
 * list.
 */
package com.yd.em;

import static com.yd.em.EmTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yd.em.nested.EmNestedRefreshListener;
import com.yd.em.widget.EmNestedScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.NewsRoutes;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NestedDelegateTest {

    /** A host screen: a header above the feed container, both inside an EmNestedScrollView. */
    public static class HostActivity extends FragmentActivity {
        EmNestedScrollView scrollView;
        View header;
        FrameLayout container;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate, because TabLayout is a Material
            // component and needs a Material theme in its context.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            scrollView = new EmNestedScrollView(this);
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            header = new View(this);
            // A fixed 300 px header sits above the feed, which gives the outer view content to
            // scroll away and gives the delegate a view to hide.
            content.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            container = new FrameLayout(this);
            content.addView(container);
            scrollView.addView(content);
            setContentView(scrollView);
        }
    }

    private HostActivity activity;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before init sends its first request.
        StubServer.start();
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    private void initAndAwaitTabs(NestedDelegate delegate, String locationId) throws Exception {
        // The finds below work right after init, so the feed views exist at once, but the tabs
        // only fill when the category answer arrives.
        delegate.init(activity, activity.container, "u1", locationId);
        tabLayout = activity.container.findViewById(R.id.tabLayout);
        viewPager = activity.container.findViewById(R.id.viewPager);
        // Five is the number of categories StubServer returns for loc1.
        await(() -> tabLayout.getTabCount() == 5);
    }

    @Test
    public void categoriesBecomeTabsMorePicksATabAndRefreshReloads() throws Exception {
        NestedDelegate delegate = new NestedDelegate();
        initAndAwaitTabs(delegate, "loc1");
        assertEquals(5, viewPager.getAdapter().getCount());
        assertEquals("科技", tabLayout.getTabAt(2).getText().toString());

        // selecting a tab reports the statistic (eventType 1) for its category
        int before = NewsRoutes.statistics("loc1", "1003", 1);
        tabLayout.getTabAt(2).select();
        await(() -> NewsRoutes.statistics("loc1", "1003", 1) == before + 1);

        // The more button opens MoreFragment, which is found by its tag; its category list fills
        // asynchronously.
        activity.container.findViewById(R.id.rl_more).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MoreFragment") != null);
        MoreFragment more = (MoreFragment) activity.getSupportFragmentManager().findFragmentByTag("MoreFragment");
        ViewGroup cats = more.getView().findViewById(R.id.em_ll_cats);
        await(() -> cats.getChildCount() == 5);
        // The entry of the current tab, index 2, is drawn in the highlight colour.
        assertEquals(android.graphics.Color.parseColor("#3877D0"), ((android.widget.TextView) cats.getChildAt(2)).getCurrentTextColor());
        cats.getChildAt(4).performClick();
        // Idling lets the posted tab and page change run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, tabLayout.getSelectedTabPosition());
        assertEquals(4, viewPager.getCurrentItem());

        boolean[] refreshed = new boolean[1];
        // Refresh is requested only after the current page's list has items, so it reloads a list
        // that is already loaded.
        await(() -> findList() != null && findList().getAdapter().getItemCount() > 0);
        delegate.refreshData("u1", new EmNestedRefreshListener() {
            public void refreshSuccess() { refreshed[0] = true; }
            public void refreshFailure() { }
        });
        await(() -> refreshed[0]);
    }

    @Test
    public void openingNamesTheFirstCategoryAndReportsItsView() throws Exception {
        // The count is taken before init, because init itself reports the view of the first
        // category.
        int before = NewsRoutes.statistics("loc1", "1001", 1);
        initAndAwaitTabs(new NestedDelegate(), "loc1");
        assertEquals("推荐资讯", ((android.widget.TextView) activity.container.findViewById(R.id.tv_catalog)).getText().toString());
        await(() -> NewsRoutes.statistics("loc1", "1001", 1) == before + 1);
    }

    @Test
    public void hiddenTabBarKeepsATabPerCategoryForTheMoreList() throws Exception {
        NestedDelegate delegate = new NestedDelegate();
        delegate.setHideTabLayout(true);
        initAndAwaitTabs(delegate, "loc1");
        // Even with the tab bar hidden, all five tabs are made, so a choice in the more list still
        // has a tab to select.
        assertEquals("体育", tabLayout.getTabAt(4).getText().toString());
        activity.container.findViewById(R.id.rl_more).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MoreFragment") != null);
        ViewGroup cats = ((MoreFragment) activity.getSupportFragmentManager().findFragmentByTag("MoreFragment"))
                .getView().findViewById(R.id.em_ll_cats);
        await(() -> cats.getChildCount() == 5);
        cats.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, tabLayout.getSelectedTabPosition());
    }

    @Test
    public void noCategoriesShowsTheEmptyView() throws Exception {
        // An empty location id gets no categories from StubServer.
        new NestedDelegate().init(activity, activity.container, "u1", "");
        // Child order follows init: the news view first, the empty view second.
        View newsView = activity.container.getChildAt(0);
        View emptyView = activity.container.getChildAt(1);
        await(() -> emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, newsView.getVisibility());
    }

    @Test
    public void scrollHandsOverAtTheBottomAndBackFromTheListTop() throws Exception {
        NestedDelegate delegate = new NestedDelegate();
        boolean[] ceiled = new boolean[1];
        // Ceiling mode and its listener are given before init, so they are in place before any
        // scrolling.
        delegate.setCeil(true);
        delegate.setOnEmTableLayoutCeilListener(() -> ceiled[0] = true);
        initAndAwaitTabs(delegate, "loc1");
        await(() -> findList() != null && findList().getAdapter().getItemCount() > 0);
        EmNestedScrollView scrollView = activity.scrollView;
        // Before any scroll, the outer view owns the scrolling.
        assertTrue(scrollView.isNeedScroll());
        View more = activity.container.findViewById(R.id.rl_more);
        assertEquals(View.VISIBLE, more.getVisibility());

        // outer view at its bottom: the tab bar replaces "more", the header hides, the inner list scrolls
        scrollView.scrollTo(0, scrollView.getChildAt(0).getMeasuredHeight());
        // The scroll asks for the content's full height, which is more than its range, so it stops
        // at the bottom; idling lets the changes that follow settle.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scrollView.isNeedScroll());
        assertEquals(View.VISIBLE, tabLayout.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(View.GONE, activity.header.getVisibility());
        assertTrue(ceiled[0]);

        // pulling down on the list at its top hands scrolling back to the outer view
        RecyclerView list = findList();
        // A down at y 100 followed by a move to y 160 is a 60 px pull downward on a list that is
        // already at its top.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 160, 0));
        assertTrue(scrollView.isNeedScroll());

        // showCeil undoes the header hiding that reaching the bottom caused.
        delegate.showCeil();
        assertEquals(View.VISIBLE, activity.header.getVisibility());
    }

    /**
     * Returns null while the pager has no pages yet, so awaits can poll before the feed loads.
     */
    private RecyclerView findList() {
        View page = viewPager.getChildCount() == 0 ? null : findRecycler(viewPager);
        return (RecyclerView) page;
    }

    /**
     * Depth-first search for the first RecyclerView that is shown, meaning it and all its
     * ancestors are visible and it is attached. A RecyclerView that is not shown is skipped, but
     * its subtree is still searched.
     */
    private static View findRecycler(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView && child.isShown()) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findRecycler((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
