/*
 * Caches the name, description, gold text and submit button of one task row in the exit dialog,
 * looked up once, so binding only sets text and click listeners.
 */
package com.yd.task.custom.centre.old.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;

/**
 * 退出弹窗任务条目
 */
public class ExitViewHolder extends RecyclerView.ViewHolder {
    public TextView nameTextView;
    public TextView descTextView;
    public TextView goldTextView;
    public Button submitButton;

    /**
     * A layout missing one of these ids leaves that field null.
     */
    public ExitViewHolder(@NonNull View itemView) {
        super(itemView);
        nameTextView = itemView.findViewById(R.id.exit_name_tv);
        descTextView = itemView.findViewById(R.id.exit_desc_tv);
        goldTextView = itemView.findViewById(R.id.exit_gold_tv);
        submitButton = itemView.findViewById(R.id.exit_submit_btn);
    }
}
