/*
 * Binds each invited-user entry of a share list into an item row, showing a circular 40dp avatar,
 * the nickname, the registration date and the cash amount prefixed with a currency sign.
 */
package com.talberen.dustcatcher.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talberen.dustcatcher.databinding.ItemShareBinding;
import com.talberen.dustcatcher.model.bean.ShareListBean;
import com.library.base.adapter.BaseRecyclerAdapter;
import com.library.common.utils.UIUtil;
import com.library.common.utils.glide.GlideUtil;

import java.util.List;

public class ShareAdapter extends BaseRecyclerAdapter<ShareListBean.UserInfoListBean, ItemShareBinding> {
    public ShareAdapter(Context context, List<ShareListBean.UserInfoListBean> data) {
        super(context, data);
    }


    @Override
    public ItemShareBinding setContentLayout(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return ItemShareBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public boolean bindDataForView(ItemShareBinding viewBinding, ShareListBean.UserInfoListBean item, int position) {
        // dip2px converts the 40dp size to pixels for the current screen density, so the avatar
        // keeps the same physical size across devices.
        GlideUtil.loadCircle(getContext(),item.getAvatarImg(), UIUtil.dip2px(getContext(),40),viewBinding.imHead);
        viewBinding.name.setText(item.getNickName());
        viewBinding.time.setText(item.getRegisterDate());
        viewBinding.money.setText("￥"+item.getCash());
        return false;
    }
}
