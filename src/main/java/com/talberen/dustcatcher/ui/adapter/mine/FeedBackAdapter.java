/*
 * Binds the user's feedback entries to rows for FeedBackListActivity: type name, content and
 * creation time, each shown as given.
 */
package com.talberen.dustcatcher.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.library.base.adapter.BaseRecyclerAdapter;
import com.talberen.dustcatcher.databinding.ItemFeedBackBinding;
import com.talberen.dustcatcher.model.bean.FeedBackListBean;

import java.util.List;

/**
 * One row per feedback: its type, content and time.
 */
public class FeedBackAdapter extends BaseRecyclerAdapter<FeedBackListBean.OpinionBean, ItemFeedBackBinding> {
    public FeedBackAdapter(Context context, List<FeedBackListBean.OpinionBean> data) {
        super(context, data);
    }

    @Override
    public ItemFeedBackBinding setContentLayout(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated unattached from the adapter's context; the RecyclerView attaches the row
        // itself.
        return ItemFeedBackBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public boolean bindDataForView(ItemFeedBackBinding viewBinding, FeedBackListBean.OpinionBean item, int position) {
        // The type is shown by name from the bean, so a row needs no lookup in the activity's type
        // list.
        viewBinding.type.setText(item.getTypeName());
        viewBinding.content.setText(item.getContent());
        viewBinding.time.setText(item.getCreateTime());
        return false;
    }
}
