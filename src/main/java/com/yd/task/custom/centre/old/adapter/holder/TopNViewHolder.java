/*
 * Caches the views of one leaderboard row (user text, rank icon, time and reward text), looked up
 * once at construction so binding only sets text and image.
 */
package com.yd.task.custom.centre.old.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;

/**
 * 排行榜条目
 */
public class TopNViewHolder extends RecyclerView.ViewHolder {
    public TextView userTextView;
    public ImageView rankImageView;
    public TextView timeTextView;
    public TextView rewardTextView;

    /**
     * Each missing id leaves its field null.
     */
    public TopNViewHolder(@NonNull View itemView) {
        super(itemView);
        userTextView = itemView.findViewById(R.id.rank_user_tv);
        rankImageView = itemView.findViewById(R.id.rank_icon_iv);
        timeTextView = itemView.findViewById(R.id.rank_time_tv);
        rewardTextView = itemView.findViewById(R.id.rank_reward_tv);
    }
}
