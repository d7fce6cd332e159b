/*
 * Caches every view of one task row when the holder is built: the icon, seven text views, the go
 * or done button and a line view. Binding and countdown updates then set these fields instead of
 * searching the view tree each time.
 */
package com.yd.task.custom.centre.old.adapter.task.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.BaseViewHolder;

/**
 * One task row: icon, title (and its copy under a hint), reward, description, limits, button.
 */
public class ListTaskViewHolder extends BaseViewHolder {
    public ImageView iconImageView;
    /**
     * Seven text views share one declaration; each is looked up by its own id, so a layout missing
     * one leaves only that field null.
     */
    public TextView titleTextView, titleCopyTextView, hintTextView, goldTextView, describeTextView, limitTextView, numberCopyTextView;
    public Button goDoneButton;
    /**
     * lineView is a plain View found by id, so the layout may use any view type there.
     */
    public View lineView;

    public ListTaskViewHolder(View view) {
        super(view);
        iconImageView = view.findViewById(R.id.icon_iv);
        titleTextView = view.findViewById(R.id.title_tv);
        titleCopyTextView = view.findViewById(R.id.title_copy_tv);
        hintTextView = view.findViewById(R.id.hint_tv);
        goldTextView = view.findViewById(R.id.gold_tv);
        describeTextView = view.findViewById(R.id.describe_tv);
        limitTextView = view.findViewById(R.id.limit_tv);
        numberCopyTextView = view.findViewById(R.id.number_copy_tv);
        goDoneButton = view.findViewById(R.id.go_done_btn);
        lineView = view.findViewById(R.id.line_view);
    }
}
