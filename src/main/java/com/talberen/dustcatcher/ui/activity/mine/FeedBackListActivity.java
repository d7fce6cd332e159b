/*
 * Lets the user send feedback and see earlier feedback. obtainData requests the feedback types and
 * page 1 of the user's feedback independently. The types fill both the spinner and the types list
 * in the same order, so a spinner position is also an index into types. Submitting sends the
 * selected type's id and the trimmed text. On success it clears the box and reloads page 1, whose
 * result reaches onComment as the MineFeedBackListCallBack.
 */
package com.talberen.dustcatcher.ui.activity.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.library.base.activity.BaseActivity;
import com.library.common.utils.ToastUtils;
import com.talberen.dustcatcher.R;
import com.talberen.dustcatcher.app.Common;
import com.talberen.dustcatcher.databinding.ActivityFeedBackListBinding;
import com.talberen.dustcatcher.model.bean.FeedBackListBean;
import com.talberen.dustcatcher.model.bean.FeedBackTypeBean;
import com.talberen.dustcatcher.model.callback.mine.MineFeedBackListCallBack;
import com.talberen.dustcatcher.model.impl.MineImpl;
import com.talberen.dustcatcher.model.mode.MineModel;
import com.talberen.dustcatcher.ui.adapter.mine.FeedBackAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback: pick a type, write and submit, and the list of what the user sent.
 */
public class FeedBackListActivity extends BaseActivity<ActivityFeedBackListBinding> implements MineFeedBackListCallBack {
    private MineModel mineModel;
    FeedBackAdapter feedBackAdapter;
    /**
     * Shared by the type loader and the submit handler. It stays empty until the types arrive, and
     * while it is empty every submit is rejected.
     */
    private final List<FeedBackTypeBean.TypeBean> types = new ArrayList<>();

    @Override
    public ActivityFeedBackListBinding setContentLayout(LayoutInflater inflater) {
        return ActivityFeedBackListBinding.inflate(inflater);
    }

    @Override
    public void init() {
        mineModel = new MineImpl();
    }

    @Override
    public void initView() {
        viewBinding.title.setText(R.string.jobs_feedback);
        feedBackAdapter = new FeedBackAdapter(this, new ArrayList<>());
        viewBinding.list.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.list.setAdapter(feedBackAdapter);
    }

    @Override
    public void initEvent() {
        viewBinding.back.setOnClickListener(v -> finish());
        viewBinding.submit.setOnClickListener(v -> {
            String content = viewBinding.content.getText().toString().trim();
            int position = viewBinding.type.getSelectedItemPosition();
            // Both an empty text and a position with no loaded type end here with the same toast,
            // for example -1 when the spinner has no items.
            if (TextUtils.isEmpty(content) || position < 0 || position >= types.size()) {
                ToastUtils.show("请输入反馈内容");
                return;
            }
            // A failed submit shows no message and keeps the typed text, so the user can try
            // again.
            mineModel.getopinionsubmit(types.get(position).getId(), content, new ArrayList<>(), this, (code, bean) -> {
                if (code == Common.NORMAL) {
                    viewBinding.content.setText("");
                    mineModel.getopinions(1, this, this);
                }
            });
        });
    }

    @Override
    public void obtainData() {
        mineModel.getopinionstypes(this, (code, bean) -> {
            if (code != Common.NORMAL || bean == null || bean.getList() == null) {
                return;
            }
            // Cleared first so that a repeated load replaces the types instead of appending
            // duplicates.
            types.clear();
            types.addAll(bean.getList());
            List<String> names = new ArrayList<>();
            for (FeedBackTypeBean.TypeBean type : types) {
                names.add(type.getName());
            }
            viewBinding.type.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        });
        mineModel.getopinions(1, this, this);
    }

    @Override
    public void onComment(int code, FeedBackListBean data) {
        // Only a successful reply with a list replaces the rows.
        if (code == Common.NORMAL && data != null && data.getList() != null) {
            feedBackAdapter.setData(data.getList());
        }
    }
}
