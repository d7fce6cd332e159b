/*
 * Caches the name, price and expiry text views of one coupon row when the holder is built, so
 * binding only sets text; a layout without one of these ids leaves that field null.
 */
package com.yd.task.custom.centre.old.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;

/**
 * 优惠券条目
 */
public class DiscountInfoHolder extends RecyclerView.ViewHolder {
    public TextView nameTextView;
    public TextView priceTextView;
    public TextView expireTimeTextView;

    public DiscountInfoHolder(@NonNull View itemView) {
        super(itemView);
        nameTextView = itemView.findViewById(R.id.discount_name_tv);
        priceTextView = itemView.findViewById(R.id.discount_price_tv);
        expireTimeTextView = itemView.findViewById(R.id.discount_expire_tv);
    }
}
