/*
 * Adds nothing to RecyclerView.ViewHolder; the task-centre holders that extend it share this one
 * type.
 */
package com.yd.task.custom.centre.old.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the task-centre row holders.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
