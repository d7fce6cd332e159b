/*
 * Binds notice beans to list rows for MessageListActivity. Each row shows the notice title and
 * creation time exactly as given, without formatting.
 */
package com.talberen.dustcatcher.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.library.base.adapter.BaseRecyclerAdapter;
import com.talberen.dustcatcher.databinding.ItemMessageListBinding;
import com.talberen.dustcatcher.model.bean.HomeTopNoticeBean;

import java.util.List;

/**
 * One row per notice: its title and time.
 */
public class MessageListAdapter extends BaseRecyclerAdapter<HomeTopNoticeBean.NoticeBean, ItemMessageListBinding> {
    /**
     * The list passed here is the starting data; MessageListActivity passes an empty one and
     * replaces it later through setData.
     */
    public MessageListAdapter(Context context, List<HomeTopNoticeBean.NoticeBean> data) {
        super(context, data);
    }

    @Override
    public ItemMessageListBinding setContentLayout(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflates from the adapter's context, not from the given inflater. attachToParent is
        // false because the RecyclerView attaches each row itself.
        return ItemMessageListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public boolean bindDataForView(ItemMessageListBinding viewBinding, HomeTopNoticeBean.NoticeBean item, int position) {
        viewBinding.title.setText(item.getTitle());
        viewBinding.time.setText(item.getCreateTime());
        return false;
    }
}
