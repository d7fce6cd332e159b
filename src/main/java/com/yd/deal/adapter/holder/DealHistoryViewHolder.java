/*
 * Finds the four text views of one withdraw record row once, when the holder is created, so the
 * adapter can fill them on every bind without searching again.
 */
package com.yd.deal.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.deal.R;

/**
 * One withdraw record: status, reason, amount and time.
 */
public class DealHistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView drawMoneyStateTextView, descTextView, moneyTextView, timeTextView;

    public DealHistoryViewHolder(View view) {
        super(view);
        drawMoneyStateTextView = view.findViewById(R.id.state_tv);
        descTextView = view.findViewById(R.id.desc_tv);
        moneyTextView = view.findViewById(R.id.money_tv);
        timeTextView = view.findViewById(R.id.time_tv);
    }
}
