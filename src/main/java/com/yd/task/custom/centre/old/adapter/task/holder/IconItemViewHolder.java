/*
 * Caches the icon and countdown text views of one task icon cell, looked up once at construction,
 * so binding and countdown ticks only set the image and the text.
 */
package com.yd.task.custom.centre.old.adapter.task.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.BaseViewHolder;

/**
 * One task icon with its countdown.
 */
public class IconItemViewHolder extends BaseViewHolder {
    public ImageView imageView;
    public TextView timeTextView;

    public IconItemViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.icon_iv);
        timeTextView = view.findViewById(R.id.time_tv);
    }
}
