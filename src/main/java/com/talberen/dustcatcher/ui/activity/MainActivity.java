package com.talberen.dustcatcher.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.library.base.activity.BaseActivity;
import com.library.common.utils.EventBusUtils;
import com.talberen.dustcatcher.R;
import com.talberen.dustcatcher.databinding.ActivityMainBinding;
import com.talberen.dustcatcher.ui.fragment.HomeFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: one page per bottom tab (home, task, video, mine). A tab's page gets its
 * content the first time the tab is picked; MineFragment's "gotoJob" event picks the task tab.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
    private final List<Tab> tabs = new ArrayList<>();

    @Override
    public ActivityMainBinding setContentLayout(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        tab(viewBinding.tabHome, R.id.page_home, page -> addPage(page, new HomeFragment()));
        // task and video join with the task centre: tab(viewBinding.tabTask, R.id.page_task, page -> addPage(page, YdUtils.getTask(this)));
        // tab(viewBinding.tabVideo, R.id.page_video, page -> YdUtils.YdVideo(this, page));
        // mine joins with MineFragment: tab(viewBinding.tabMine, R.id.page_mine, page -> addPage(page, new MineFragment()));
        select(R.id.page_home);
    }

    @Override
    public void initEvent() {
        EventBusUtils.register(this);
    }

    @Override
    public void obtainData() {
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void strings(String type) {
        if ("gotoJob".equals(type)) {
            select(R.id.page_task);
        }
    }

    /** Shows the tab's button; a page restored with the activity is not filled again. */
    private void tab(TextView button, int page, PageFiller filler) {
        Tab tab = new Tab(button, page, filler);
        tab.filled = getSupportFragmentManager().findFragmentById(page) != null;
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> select(page));
        tabs.add(tab);
    }

    private void addPage(int page, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(page, fragment).commitNowAllowingStateLoss();
    }

    /** Shows the tab's page (and its fragment) and hides the others'; a tab not joined yet is ignored. */
    private void select(int page) {
        Tab target = null;
        for (Tab tab : tabs) {
            if (tab.page == page) {
                target = tab;
            }
        }
        if (target == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Tab tab : tabs) {
            boolean on = tab == target;
            tab.button.setSelected(on);
            tab.button.setTextColor(ContextCompat.getColor(this, on ? R.color.start_master : R.color.start_tab));
            findViewById(tab.page).setVisibility(on ? View.VISIBLE : View.GONE);
            Fragment fragment = manager.findFragmentById(tab.page);
            if (fragment != null) {
                if (on) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commitNowAllowingStateLoss();
        if (!target.filled) {
            target.filled = true;
            target.filler.fill(page);
        }
    }

    /** Puts a tab's content into its page. */
    interface PageFiller {
        void fill(int page);
    }

    private static final class Tab {
        final TextView button;
        final int page;
        final PageFiller filler;
        boolean filled;

        Tab(TextView button, int page, PageFiller filler) {
            this.button = button;
            this.page = page;
            this.filler = filler;
        }
    }
}
