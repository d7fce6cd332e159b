package com.yd.base.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.base.base.BaseDialogFragment;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.pojo.DialogRewardPoJo;

/**
 * 奖励弹窗（深色）：展示奖励，看激励视频后翻倍
 */
public class BlackRewardDialogFragment extends BaseDialogFragment<DialogRewardPoJo> {

    private LinearLayout goldLinearLayout;
    private TextView goldTextView;
    private TextView doubleTextView;

    @Override
    protected int getRootLayoutId() {
        return com.yd.task.custom.centre.R.layout.yd_base_dialog_black_reward;
    }

    @Override
    protected boolean cancelable() {
        return true;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    protected void initData() {
        DialogRewardPoJo dialogRewardPoJo = getBundleSerializable();
        goldLinearLayout = (LinearLayout) findViewById(com.yd.task.custom.centre.R.id.gold_ll);
        goldTextView = (TextView) findViewById(com.yd.task.custom.centre.R.id.gold_tv);
        doubleTextView = (TextView) findViewById(com.yd.task.custom.centre.R.id.double_tv);
        ((TextView) findViewById(com.yd.task.custom.centre.R.id.title_tv)).setText(TextUtils.isEmpty(dialogRewardPoJo.title) ? "恭喜获得" : dialogRewardPoJo.title);
        ((TextView) findViewById(com.yd.task.custom.centre.R.id.reward_tv)).setText("+" + dialogRewardPoJo.reward);
        findViewById(com.yd.task.custom.centre.R.id.close_iv).setOnClickListener(onDismissClickListener());
        doubleTextView.setVisibility(TextUtils.isEmpty(dialogRewardPoJo.videoMedia) ? View.GONE : View.VISIBLE);
        doubleTextView.setOnClickListener(v -> {
            v.setEnabled(false);
            getYdAdManager().setOnVideoListener(new BlackRewardDialogFragment$3(this, dialogRewardPoJo));
            getYdAdManager().requestVideo(getActivity(), dialogRewardPoJo.videoMedia);
        });
    }

    /** 视频看完：取时间戳后上报翻倍 */
    final void requestMultiple(DialogRewardPoJo dialogRewardPoJo) {
        BaseHttpDataStorage.getInstance().requestTs(new BlackRewardDialogFragment$5(this, dialogRewardPoJo));
    }

    final void showMultiple(String reward) {
        doubleTextView.setVisibility(View.GONE);
        goldTextView.setText("翻倍 +" + reward);
        goldLinearLayout.setVisibility(View.VISIBLE);
    }

    final void enableDouble() {
        doubleTextView.setEnabled(true);
    }

    static LinearLayout access$700(BlackRewardDialogFragment fragment) {
        return fragment.goldLinearLayout;
    }
}
