/*
 * Caches the views of one head banner page: its container, two image views and a progress bar.
 * They are looked up once, so binding only sets images and visibility.
 */
package com.yd.task.custom.centre.old.adapter.task.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.BaseViewHolder;

/**
 * One head banner: the task image, or a native template ad over a placeholder.
 */
public class BannerHolder extends BaseViewHolder {
    public RelativeLayout bannerRelativeLayout;
    public ImageView imageView;
    public ImageView bannerImageView;
    public ProgressBar progressBar;

    /**
     * A page layout lacking one of these ids leaves that field null.
     */
    public BannerHolder(View view) {
        super(view);
        bannerRelativeLayout = view.findViewById(R.id.banner_rl);
        imageView = view.findViewById(R.id.image_iv);
        bannerImageView = view.findViewById(R.id.banner_iv);
        progressBar = view.findViewById(R.id.pb);
    }
}
