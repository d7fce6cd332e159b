/*
 * Shows the user's coupons in a list. init attaches the adapter and sends one request.
 * DiscountsListener hands the answer to showDiscounts unless the screen is finishing, or toasts
 * the error message.
 */
package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.DiscountInfoAdapter;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.other.DiscountPoJo;

import java.util.List;

/**
 * 优惠券列表页
 */
public class DiscountActivity extends BaseCustomActivity {

    final DiscountInfoAdapter discountInfoAdapter = new DiscountInfoAdapter();

    @Override
    protected int getRootLayoutId() {
        return R.layout.centre_custom_activity_discount;
    }

    @Override
    protected void init() {
        RecyclerView recyclerView = findViewById(R.id.discount_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(discountInfoAdapter);
        CentreHttpDataStorage.getInstance().requestDiscountDetail(1, new DiscountsListener(this));
    }

    final void showDiscounts(List<DiscountPoJo> discountPoJos) {
        // The items are added to what the adapter already holds; init requests only once, so the
        // list is filled once per screen.
        discountInfoAdapter.addItem(discountPoJos);
        discountInfoAdapter.notifyDataSetChanged();
        // The empty text is visible only for an empty answer and hidden otherwise, so it never
        // shows alongside items.
        findViewById(R.id.discount_empty_tv).setVisibility(discountPoJos.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    private static final class DiscountsListener implements CentreHttpDataStorage.OnHttpDataListener<List<DiscountPoJo>> {
        final DiscountActivity activity;

        DiscountsListener(DiscountActivity activity) {
            this.activity = activity;
        }

        @Override
        public void resort(List<DiscountPoJo> discountPoJos) {
            if(activity.isFinishing()) {
                return;
            }
            activity.showDiscounts(discountPoJos);
        }

        @Override
        public void error(Exception e) {
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
