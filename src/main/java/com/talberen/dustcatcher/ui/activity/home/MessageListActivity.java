/*
 * Shows the server's notice list in a vertical RecyclerView. The adapter starts empty and gets its
 * rows from getNoticeList through onComment, which this activity implements as the
 * HomeNoticeCallBack. Taps on a row go to MessageListItemListener. For a logged-in user the visit
 * is also reported to userstatistic before the list is requested.
 */
package com.talberen.dustcatcher.ui.activity.home;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.library.base.activity.BaseActivity;
import com.library.common.dp.SP;
import com.talberen.dustcatcher.R;
import com.talberen.dustcatcher.app.Common;
import com.talberen.dustcatcher.app.Const;
import com.talberen.dustcatcher.databinding.ActivityMessageListBinding;
import com.talberen.dustcatcher.model.bean.HomeTopNoticeBean;
import com.talberen.dustcatcher.model.callback.home.HomeNoticeCallBack;
import com.talberen.dustcatcher.model.impl.HomeModelmpl;
import com.talberen.dustcatcher.model.mode.HomeModel;
import com.talberen.dustcatcher.ui.adapter.home.MessageListAdapter;

import java.util.ArrayList;

/**
 * The notice list; a tap opens the notice's page (MessageListItemListener). Opening it counts a
 * visit of the logged-in user.
 */
public class MessageListActivity extends BaseActivity<ActivityMessageListBinding> implements HomeNoticeCallBack {
    /**
     * Created empty in initView and filled in place by onComment, so a failed load leaves the list
     * empty.
     */
    MessageListAdapter messageListAdapter;
    private HomeModel homeModel;

    @Override
    public ActivityMessageListBinding setContentLayout(LayoutInflater inflater) {
        return ActivityMessageListBinding.inflate(inflater);
    }

    @Override
    public void init() {
        homeModel = new HomeModelmpl();
    }

    @Override
    public void initView() {
        viewBinding.title.setText(R.string.jobs_message);
        messageListAdapter = new MessageListAdapter(this, new ArrayList<>());
        messageListAdapter.setOnRecyclerItemListener(new MessageListItemListener(this));
        viewBinding.list.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.list.setAdapter(messageListAdapter);
    }

    @Override
    public void initEvent() {
        viewBinding.back.setOnClickListener(v -> finish());
    }

    @Override
    public void obtainData() {
        // Only logged-in users are counted, identified by the invite code read from SP; no
        // callback is passed for the reply.
        if (Const.ischeckLogin(this)) {
            homeModel.userstatistic(SP.getString(this, "inviteCode", ""), this, null);
        }
        homeModel.getNoticeList(0, this, this);
    }

    @Override
    public void onComment(HomeTopNoticeBean homeNotice, int code) {
        // A failed code, a null bean or a null list keeps the rows already shown.
        if (code == Common.NORMAL && homeNotice != null && homeNotice.getList() != null) {
            messageListAdapter.setData(homeNotice.getList());
        }
    }
}
