/*
 * Caches the views of one withdraw-amount row so an adapter can fill them without repeated
 * lookups: tag, amount and description texts, the condition panel (special_rl) with its text, and
 * the submit panel with its label. Every lookup runs once in the constructor, so the row layout
 * must hold each id or that field stays null.
 */
package com.yd.deal.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.deal.R;

/**
 * One withdraw amount: amount, tag and condition, with the condition panel (rule and button).
 */
public class DrawMoneyInfoViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout submitRelativeLayout, specialRelativeLayout;
    public TextView tagTextView, moneyTextView, desTextView, specialDescTextView, submitTextView;

    public DrawMoneyInfoViewHolder(View view) {
        super(view);
        submitRelativeLayout = view.findViewById(R.id.submit_rl);
        specialRelativeLayout = view.findViewById(R.id.special_rl);
        tagTextView = view.findViewById(R.id.tag_tv);
        moneyTextView = view.findViewById(R.id.money_tv);
        desTextView = view.findViewById(R.id.des_tv);
        specialDescTextView = view.findViewById(R.id.special_desc_tv);
        submitTextView = view.findViewById(R.id.submit_tv);
    }
}
