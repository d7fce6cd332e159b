/*
 * Shows withdrawal history records, binding each record's status, reason, amount and time into
 * four text views of a DealHistoryViewHolder. The list can be replaced with setData or extended
 * with addData and addAllData, and each of these triggers a full notifyDataSetChanged.
 */
package com.yd.deal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.deal.R;
import com.yd.deal.adapter.holder.DealHistoryViewHolder;
import com.yd.deal.pojo.DealHistoryItemPoJo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class DealHistoryAdapter extends RecyclerView.Adapter<DealHistoryViewHolder> {
    /**
     * Starts empty. setData stores the caller's list by reference, so later adds change that same
     * list; after setData(null) the count is 0 and the add methods only refresh.
     */
    private List<DealHistoryItemPoJo> historyItemPoJos = new ArrayList<>();

    @NonNull
    @Override
    public DealHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_item_deal_history, parent, false);
        return new DealHistoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull DealHistoryViewHolder holder, int position) {
        if (historyItemPoJos == null) {
            return;
        }
        DealHistoryItemPoJo dealHistoryItemPoJo = historyItemPoJos.get(position);
        String num = dealHistoryItemPoJo.num;
        // num is parsed as a decimal, so it must hold a number string; it is rounded half-up to
        // two places and 元 is appended, e.g. "3.456" becomes "3.46 元".
        String money = new BigDecimal(num).setScale(2, RoundingMode.HALF_UP).toPlainString() + " 元";
        String reason = dealHistoryItemPoJo.reason;
        String status = dealHistoryItemPoJo.sts;
        String time = dealHistoryItemPoJo.time;
        holder.drawMoneyStateTextView.setText(status);
        holder.descTextView.setText(reason);
        holder.moneyTextView.setText(money);
        holder.timeTextView.setText(time);
    }

    @Override
    public int getItemCount() {
        return historyItemPoJos != null ? historyItemPoJos.size() : 0;
    }

    public void setData(List<DealHistoryItemPoJo> historyItemPoJos) {
        this.historyItemPoJos = historyItemPoJos;
        // A full rebind, because the whole list may have changed.
        notifyDataSetChanged();
    }

    public void addData(DealHistoryItemPoJo data) {
        if (historyItemPoJos != null && data != null) {
            historyItemPoJos.add(data);
        }
        // Refreshes even when nothing was added, for example when data is null.
        notifyDataSetChanged();
    }

    public void addAllData(List<DealHistoryItemPoJo> data) {
        if (historyItemPoJos != null && data != null) {
            historyItemPoJos.addAll(data);
        }
        notifyDataSetChanged();
    }
}
