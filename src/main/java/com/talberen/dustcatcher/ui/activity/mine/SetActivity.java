/*
 * Settings screen whose work is cancelling the account. obtainData requests the cancel notice,
 * which arrives in message. The user then requests an SMS code through LoginImpl and submits the
 * reason with that code, and the result comes back in setAnnul. Both replies arrive here because
 * this activity is the MineLogOutCallBack.
 */
package com.talberen.dustcatcher.ui.activity.mine;

import android.view.LayoutInflater;

import com.library.base.activity.BaseActivity;
import com.library.common.dp.SP;
import com.library.common.utils.ToastUtils;
import com.talberen.dustcatcher.R;
import com.talberen.dustcatcher.app.Common;
import com.talberen.dustcatcher.databinding.ActivitySetBinding;
import com.talberen.dustcatcher.model.callback.MineLogOutCallBack;
import com.talberen.dustcatcher.model.callback.login.LoginCallBack;
import com.talberen.dustcatcher.model.impl.LoginImpl;
import com.talberen.dustcatcher.model.impl.MineImpl;
import com.talberen.dustcatcher.model.mode.MineModel;

/**
 * Settings: the account-cancel notice from the server and the cancel itself, confirmed by an SMS
 * code sent to the account's phone, which logs the user out.
 */
public class SetActivity extends BaseActivity<ActivitySetBinding> implements MineLogOutCallBack {
    private MineModel mineModel;

    @Override
    public ActivitySetBinding setContentLayout(LayoutInflater inflater) {
        return ActivitySetBinding.inflate(inflater);
    }

    @Override
    public void init() {
        mineModel = new MineImpl();
    }

    @Override
    public void initView() {
        viewBinding.title.setText(R.string.jobs_setting);
    }

    @Override
    public void initEvent() {
        viewBinding.back.setOnClickListener(v -> finish());
        // Only onComment of this LoginCallBack matters here; the version and one-key login hooks
        // are left empty.
        viewBinding.sendCode.setOnClickListener(v -> new LoginImpl().sendmessage("", this, new LoginCallBack() {
            @Override
            public void getVersion(String version, int code) {
            }

            @Override
            public void getOneKeyLogin(String token, int code) {
            }

            @Override
            public void onComment(int code) {
                ToastUtils.show(code == 0 ? "验证码已发送" : "发送失败");
            }
        }));
        // The reason is sent exactly as typed; only the SMS code is trimmed.
        viewBinding.annul.setOnClickListener(v -> mineModel.annul(viewBinding.reason.getText().toString(), viewBinding.smsCode.getText().toString().trim(), this, this));
    }

    @Override
    public void obtainData() {
        mineModel.annulMessage(this, this);
    }

    @Override
    public void message(int code, String errorMsg) {
        if (code == Common.NORMAL) {
            // The notice text arrives in the errorMsg parameter and is shown only on success.
            viewBinding.annulMessage.setText(errorMsg);
        }
    }

    @Override
    public void setAnnul(int code, String errorMsg) {
        if (code != 0) {
            ToastUtils.show("注销失败");
            return;
        }
        ToastUtils.show(errorMsg);
        // Overwriting the stored token and invite code ends the session on this device before the
        // screen closes; the server's message is shown as the toast.
        SP.putString(this, "token", "");
        SP.putString(this, "inviteCode", "");
        finish();
    }
}
