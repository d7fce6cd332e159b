/*
 * Shows the head banners in a ViewPager2. The pager's adapter is created together with the holder
 * and kept for the holder's whole life, and setData only swaps that adapter's list.
 */
package com.yd.task.custom.centre.old.adapter.holder;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.task.BannerPageAdapter;
import com.yd.task.custom.centre.old.base.pojo.banner.BannerPoJo;

import java.util.ArrayList;
import java.util.List;

/**
 * The head banners, paged.
 */
public class HomeBannerViewHolder extends BaseViewHolder {
    public ViewPager2 viewPager;
    private final BannerPageAdapter bannerPageAdapter = new BannerPageAdapter();

    public HomeBannerViewHolder(View view) {
        super(view);
        viewPager = view.findViewById(R.id.banner_vp);
        viewPager.setAdapter(bannerPageAdapter);
    }

    public void setData(List<BannerPoJo> bannerPoJos) {
        // The list is copied into a new TaskPoJo list to fit upBanner's element type; null is
        // passed on as null, not as an empty list.
        bannerPageAdapter.upBanner(bannerPoJos == null ? null : new ArrayList<TaskPoJo>(bannerPoJos));
    }
}
