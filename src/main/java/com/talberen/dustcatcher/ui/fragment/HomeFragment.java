package com.talberen.dustcatcher.ui.fragment;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.library.base.activity.BaseActivity;
import com.library.base.fragment.BaseFragment;
import com.library.common.utils.UIUtil;
import com.talberen.dustcatcher.databinding.FragmentHomeBinding;

/**
 * The home tab: the notice list entry and the cleaning entries (dust, repair, cpu, drain).
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding, BaseActivity, BaseFragment.BaseHandler> {

    @Override
    public FragmentHomeBinding setContentLayout(LayoutInflater inflater, ViewGroup container) {
        return FragmentHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        UIUtil.setStatusBarPadding(getContext(), viewBinding.getRoot());
    }

    @Override
    public void initEvent() {
        // Each entry joins with its screen, one line each:
        // viewBinding.notice.setOnClickListener(v -> startActivity(MessageListActivity.class));
        // viewBinding.dust.setOnClickListener(v -> startActivity(DustActivity.class));
        // viewBinding.repair.setOnClickListener(v -> startActivity(RepairActivity.class));
        // viewBinding.cpu.setOnClickListener(v -> startActivity(CpuActivity.class));
        // viewBinding.drain.setOnClickListener(v -> startActivity(DrainActivity.class));
    }

    @Override
    public void obtainData() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void dealBaseHandlerMsg(Message msg) {
    }
}
