/*
 * Turns any container into a full-screen news view: it builds a scroll view with one inner slot
 * and gives that slot, not the caller's container, to a NestedDelegate. Every init variant and
 * refreshData just forward after wrapping, and because the delegate is told to show only its tab
 * layout, nothing but the news appears. Each init call empties the parent and builds the wrapper
 * again.
 */
package com.yd.em;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yd.em.nested.EmNestedRefreshListener;
import com.yd.em.widget.EmNestedScrollView;

/**
 * 全屏资讯组件：在容器里放一个只有资讯的 EmNestedScrollView，由 NestedDelegate 填充，TabLayout 常显
 */
public class FullNewsDelegate extends BaseDelegate {

    /**
     * One delegate serves every init and refresh call and does the actual loading.
     */
    private final NestedDelegate nestedDelegate = new NestedDelegate();

    @Override
    public void init(FragmentActivity activity, ViewGroup parent, String token, String locationId, EmImageLoader iEmImageLoader) {
        nestedDelegate.init(activity, wrap(parent), token, locationId, iEmImageLoader);
    }

    @Override
    public void init(FragmentActivity activity, ViewGroup parent, String token, String locationId) {
        nestedDelegate.init(activity, wrap(parent), token, locationId);
    }

    @Override
    public void init(Fragment fragment, ViewGroup parent, String token, String locationId) {
        nestedDelegate.init(fragment, wrap(parent), token, locationId);
    }

    @Override
    public void init(Fragment fragment, ViewGroup parent, String token, String locationId, EmImageLoader iEmImageLoader) {
        nestedDelegate.init(fragment, wrap(parent), token, locationId, iEmImageLoader);
    }

    @Override
    public void startScrollTop() {
        nestedDelegate.startScrollTop();
    }

    public void refreshData(String token, EmNestedRefreshListener iRefresher) {
        nestedDelegate.refreshData(token, iRefresher);
    }

    /**
     * Builds parent → EmNestedScrollView → vertical LinearLayout → FrameLayout and returns the
     * FrameLayout; fill viewport makes short content still fill the screen.
     */
    private ViewGroup wrap(ViewGroup parent) {
        Context context = parent.getContext();
        EmNestedScrollView scrollView = new EmNestedScrollView(context);
        scrollView.setFillViewport(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(context);
        content.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Drops whatever the parent held before, including a wrapper from an earlier init.
        parent.removeAllViews();
        parent.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set on each wrap, before the delegate's init receives the container.
        nestedDelegate.setOnlyShowTabLayout(true);
        return container;
    }
}
