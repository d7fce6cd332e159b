/*
 * Shows transaction history rows in a RecyclerView, writing each item's status, reason, amount and
 * time into the row's text views. The list starts empty. setData swaps in the caller's list, and
 * addData and addAllData append to whichever list is held; all three redraw every row afterwards.
 */
package com.yd.task.custom.centre.old.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.DealHistoryViewHolder;
import com.yd.task.custom.centre.old.base.pojo.deal.DealHistoryItemPoJo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易历史列表适配器
 */
public class DealHistoryAdapter extends RecyclerView.Adapter<DealHistoryViewHolder> {

    private List<DealHistoryItemPoJo> historyItemPoJos = new ArrayList<>();

    public DealHistoryAdapter() {

    }

    @NonNull
    @Override
    public DealHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_custom_item_deal_history, parent, false);
        return new DealHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DealHistoryViewHolder holder, int position) {
        // A null list can exist only after setData(null); getItemCount then reports 0, so this
        // guard rarely matters.
        if (historyItemPoJos == null) return;
        DealHistoryItemPoJo poJo = historyItemPoJos.get(position);

        // Rounds the amount half-up to two decimals and prints it without an exponent, so 5 shows
        // as "5.00 元" and 1.2 as "1.20 元".
        String num = new BigDecimal(poJo.num).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " 元";
        String reason = poJo.reason;
        String sts = poJo.sts;
        String time = poJo.time;

        holder.drawMoneyStateTextView.setText(sts);
        holder.descTextView.setText(reason);
        holder.moneyTextView.setText(num);
        holder.timeTextView.setText(time);
    }

    @Override
    public int getItemCount() {
        return historyItemPoJos != null ? historyItemPoJos.size() : 0;
    }

    /**
     * Keeps the given list object itself, so later addData calls change that same list.
     */
    public void setData(List<DealHistoryItemPoJo> historyItemPoJos) {
        this.historyItemPoJos = historyItemPoJos;
        notifyDataSetChanged();
    }

    /**
     * A null item or a null held list is ignored, but the view still redraws.
     */
    public void addData(DealHistoryItemPoJo poJo) {
        if (this.historyItemPoJos != null && poJo != null) {
            this.historyItemPoJos.add(poJo);
        }
        notifyDataSetChanged();
    }

    public void addAllData(List<DealHistoryItemPoJo> poJos) {
        if (this.historyItemPoJos != null && poJos != null) {
            this.historyItemPoJos.addAll(poJos);
        }
        notifyDataSetChanged();
    }

}
