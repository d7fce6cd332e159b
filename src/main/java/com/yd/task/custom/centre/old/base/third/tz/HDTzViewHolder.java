/*
 * Holds the views of one download-task row. They are found once in the constructor by their tz_
 * ids, so an adapter can bind the icon, title, reward, description and submit button without
 * repeated lookups.
 */
package com.yd.task.custom.centre.old.base.third.tz;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;

/**
 * 下载任务条目
 */
public class HDTzViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconImageView;
    public TextView titleTextView;
    public TextView rewardTextView;
    public TextView descTextView;
    public Button submitButton;

    /**
     * A field is left null if the row layout has no view with that id.
     */
    public HDTzViewHolder(@NonNull View itemView) {
        super(itemView);
        iconImageView = itemView.findViewById(R.id.tz_icon_iv);
        titleTextView = itemView.findViewById(R.id.tz_title_tv);
        rewardTextView = itemView.findViewById(R.id.tz_reward_tv);
        descTextView = itemView.findViewById(R.id.tz_desc_tv);
        submitButton = itemView.findViewById(R.id.tz_submit_btn);
    }
}
