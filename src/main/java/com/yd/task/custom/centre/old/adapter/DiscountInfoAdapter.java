/*
 * Binds coupon entries to RecyclerView rows, showing each coupon's price with a 元 suffix, its
 * expiry time and its name; addItem replaces the whole list.
 */
package com.yd.task.custom.centre.old.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.DiscountInfoHolder;
import com.yd.task.custom.centre.old.base.pojo.other.DiscountPoJo;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表页适配器
 */
public class DiscountInfoAdapter extends RecyclerView.Adapter<DiscountInfoHolder> {

    private List<DiscountPoJo> discountPoJos = new ArrayList<>();

    public DiscountInfoAdapter() {

    }

    @NonNull
    @Override
    public DiscountInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the width and height set on the item layout's root, so
        // the RecyclerView gives the row its default layout parameters.
        View view = View.inflate(parent.getContext(), R.layout.centre_custom_item_discount, null);
        return new DiscountInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscountInfoHolder holder, int position) {
        if (discountPoJos == null) return;
        DiscountPoJo poJo = discountPoJos.get(position);
        // A null entry leaves the row showing whatever the recycled holder last displayed.
        if (poJo == null) return;

        String price = poJo.price + " 元";
        String expireTime = poJo.expireTime;
        String name = poJo.name;

        holder.priceTextView.setText(price);
        holder.expireTimeTextView.setText(expireTime);
        holder.nameTextView.setText(name);

    }

    @Override
    public int getItemCount() {
        return discountPoJos != null ? discountPoJos.size() : 0;
    }

    /**
     * Replaces the whole list rather than adding to it and sends no change notification, so rows
     * update only on the adapter's next refresh.
     */
    public void addItem(List<DiscountPoJo> discountPoJos) {
        this.discountPoJos = discountPoJos;
    }

}
