/*
 * Invite screen. obtainData makes two independent requests. usershare fills onComment with the
 * user's name and invite code, plus the poster data kept in shareBean; usermakeMoney fills the
 * list of invited users. The poster buttons open SaveShareDialog with shareBean and a type: 0 for
 * the save button, 1 for the WeChat button. Entering an inviter's code is a separate request whose
 * result is only shown as a toast.
 */
package com.talberen.dustcatcher.ui.activity.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.library.base.activity.BaseActivity;
import com.library.common.utils.ToastUtils;
import com.talberen.dustcatcher.R;
import com.talberen.dustcatcher.app.Common;
import com.talberen.dustcatcher.databinding.ActivityShareBinding;
import com.talberen.dustcatcher.model.bean.ShareBean;
import com.talberen.dustcatcher.model.callback.mine.ShareCallBack;
import com.talberen.dustcatcher.model.impl.MineImpl;
import com.talberen.dustcatcher.model.mode.MineModel;
import com.talberen.dustcatcher.ui.adapter.mine.ShareAdapter;
import com.talberen.dustcatcher.ui.dialog.SaveShareDialog;

import java.util.ArrayList;

/**
 * Invite screen: the user's invite code, the poster (saved or sent to WeChat), entering the code of
 * the inviter, and the users this one invited.
 */
public class ShareActivity extends BaseActivity<ActivityShareBinding> implements ShareCallBack {
    private MineModel mineModel;
    ShareAdapter shareAdapter;
    SaveShareDialog saveShareDialog;
    /**
     * Null until usershare succeeds; until then the poster buttons do nothing.
     */
    private ShareBean shareBean;

    @Override
    public ActivityShareBinding setContentLayout(LayoutInflater inflater) {
        return ActivityShareBinding.inflate(inflater);
    }

    @Override
    public void init() {
        mineModel = new MineImpl();
    }

    @Override
    public void initView() {
        viewBinding.title.setText(R.string.jobs_share);
        shareAdapter = new ShareAdapter(this, new ArrayList<>());
        viewBinding.list.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.list.setAdapter(shareAdapter);
        saveShareDialog = new SaveShareDialog(this);
        // The dialog's listener calls back into the dialog's own save.
        saveShareDialog.setOnPersonListener(() -> saveShareDialog.save());
    }

    @Override
    public void initEvent() {
        viewBinding.back.setOnClickListener(v -> finish());
        viewBinding.savePoster.setOnClickListener(v -> showPoster(0));
        viewBinding.sendWechat.setOnClickListener(v -> showPoster(1));
        viewBinding.writeCode.setOnClickListener(v -> {
            String code = viewBinding.invite.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("请输入邀请码");
                return;
            }
            // Success needs both the normal code and a non-null bean; anything else shows the
            // failure toast.
            mineModel.writeInviteCode(code, this, (result, bean) -> ToastUtils.show(result == Common.NORMAL && bean != null ? "填写成功" : "填写失败"));
        });
    }

    private void showPoster(int type) {
        if (shareBean == null) {
            return;
        }
        // Every tap passes the current bean and type again, so switching between save and WeChat
        // reuses one dialog.
        saveShareDialog.show();
        saveShareDialog.setBean(shareBean);
        saveShareDialog.setType(type);
    }

    @Override
    public void obtainData() {
        mineModel.usershare(this, this);
        mineModel.usermakeMoney(0, "", this, (code, bean) -> {
            // The invited-user rows are replaced only when the bean and its user list are both
            // present.
            if (code == Common.NORMAL && bean != null && bean.getUserInfoList() != null) {
                shareAdapter.setData(bean.getUserInfoList());
            }
        });
    }

    @Override
    public void onComment(int code, ShareBean data) {
        // A failed reply keeps any earlier shareBean and the text already shown.
        if (code != Common.NORMAL || data == null) {
            return;
        }
        shareBean = data;
        viewBinding.name.setText(data.getNickName());
        viewBinding.code.setText("邀请码：" + data.getInviteCode());
    }
}
