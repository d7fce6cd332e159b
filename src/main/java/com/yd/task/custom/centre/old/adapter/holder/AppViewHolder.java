/*
 * Holds the views of one deep-link app row, looked up once when the holder is built, so binding
 * only sets name, description, tag, icon and the open button.
 */
package com.yd.task.custom.centre.old.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;

/**
 * 深度链接应用列表条目
 */
public class AppViewHolder extends RecyclerView.ViewHolder {
    public TextView nameTextView;
    public TextView descTextView;
    public TextView tagTextView;
    public ImageView iconImageView;
    public Button openAppButton;

    /**
     * A row layout lacking one of these ids leaves that field null, and binding it then fails.
     */
    public AppViewHolder(@NonNull View itemView) {
        super(itemView);
        nameTextView = itemView.findViewById(R.id.app_name_tv);
        descTextView = itemView.findViewById(R.id.app_desc_tv);
        tagTextView = itemView.findViewById(R.id.app_tag_tv);
        iconImageView = itemView.findViewById(R.id.app_icon_iv);
        openAppButton = itemView.findViewById(R.id.app_open_btn);
    }
}
