/*
 * Caches the views of one idiom reward-box row: the reward text, progress text, progress bar and
 * submit button. They are looked up once, so binding only sets text, progress and the button.
 */
package com.yd.task.custom.centre.old.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;

/**
 * 成语宝箱条目
 */
public class IdiomRewardViewHolder extends RecyclerView.ViewHolder {
    public TextView rewardTextView;
    public TextView rewardProgressTextView;
    public ProgressBar progressBar;
    public Button submitButton;

    /**
     * A layout missing one of these ids leaves that field null.
     */
    public IdiomRewardViewHolder(@NonNull View itemView) {
        super(itemView);
        rewardTextView = itemView.findViewById(R.id.idiom_reward_tv);
        rewardProgressTextView = itemView.findViewById(R.id.idiom_reward_progress_tv);
        progressBar = itemView.findViewById(R.id.idiom_reward_pb);
        submitButton = itemView.findViewById(R.id.idiom_reward_btn);
    }
}
