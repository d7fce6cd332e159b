package com.yd.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.yd.base.base.BaseDialogFragment;
import com.yd.base.pojo.DialogRewardPoJo;

/**
 * 提示弹窗：看完激励视频后显示第二段提示（desc1）
 */
public class TipDialogFragment extends BaseDialogFragment<DialogRewardPoJo> {

    private DialogRewardPoJo dialogRewardPoJo;
    private TextView descTextView;
    private TextView submitTextView;

    @Override
    protected int getRootLayoutId() {
        return com.yd.task.custom.centre.R.layout.yd_base_dialog_tip;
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
        dialogRewardPoJo = getBundleSerializable();
        descTextView = (TextView) findViewById(com.yd.task.custom.centre.R.id.desc_tv);
        submitTextView = (TextView) findViewById(com.yd.task.custom.centre.R.id.submit_tv);
        ((TextView) findViewById(com.yd.task.custom.centre.R.id.title_tv)).setText("" + dialogRewardPoJo.title);
        descTextView.setText("" + dialogRewardPoJo.desc);
        if (TextUtils.isEmpty(dialogRewardPoJo.videoMedia)) {
            submitTextView.setText("我知道了");
            submitTextView.setOnClickListener(onDismissClickListener());
            return;
        }
        submitTextView.setText("看视频");
        submitTextView.setOnClickListener(v -> playVideo(v.getContext()));
    }

    final void playVideo(Context context) {
        submitTextView.setEnabled(false);
        showProgressBar(context);
        getYdAdManager().setOnVideoListener(new TipDialogFragment$6(this, context));
        getYdAdManager().requestVideo(context, dialogRewardPoJo.videoMedia);
    }

    /** 视频结束或失败：收起加载框，按钮恢复 */
    static void access$900(TipDialogFragment fragment, Context context) {
        fragment.hideProgressBar();
        fragment.submitTextView.setEnabled(true);
    }

    static DialogRewardPoJo access$1000(TipDialogFragment fragment) {
        return fragment.dialogRewardPoJo;
    }

    static TextView access$1100(TipDialogFragment fragment) {
        return fragment.descTextView;
    }

    static TextView access$1200(TipDialogFragment fragment) {
        return fragment.submitTextView;
    }

    /** 视频已就绪：收起加载框并播放 */
    static void access$1300(TipDialogFragment fragment) {
        fragment.hideProgressBar();
        fragment.getYdAdManager().showVideo();
    }
}
