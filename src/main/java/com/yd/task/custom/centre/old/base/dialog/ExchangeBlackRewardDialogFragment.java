/*
 * Shows an exchange reward and lets the user double it by watching a rewarded video. initData
 * fills the title and amount and shows the double button only when both a video media id and a
 * callback are present. A tap disables the button and requests the video, which is shown once it
 * is prepared. A reward calls multiple, which shows the doubled line and sends requestTs; a failed
 * video re-enables the button.
 */
package com.yd.task.custom.centre.old.base.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.base.base.BaseDialogFragment;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.config.exception.YdError;
import com.yd.task.custom.centre.R;

/**
 * 兑换奖励弹窗：看激励视频后经奖励的回调翻倍
 */
public class ExchangeBlackRewardDialogFragment extends BaseDialogFragment<DialogRewardPoJo> {

    LinearLayout llGold;
    private TextView goldTextView;
    private TextView doubleTextView;

    @Override
    protected int getRootLayoutId() {
        return R.layout.yd_base_dialog_black_reward;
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
        // The arguments must carry a DialogRewardPoJo; a null value here fails at the title line
        // below.
        DialogRewardPoJo dialogRewardPoJo = getBundleSerializable();
        llGold = (LinearLayout) findViewById(R.id.gold_ll);
        goldTextView = (TextView) findViewById(R.id.gold_tv);
        doubleTextView = (TextView) findViewById(R.id.double_tv);
        ((TextView) findViewById(R.id.title_tv)).setText(TextUtils.isEmpty(dialogRewardPoJo.title) ? "兑换成功" : dialogRewardPoJo.title);
        ((TextView) findViewById(R.id.reward_tv)).setText("+" + dialogRewardPoJo.reward);
        findViewById(R.id.close_iv).setOnClickListener(onDismissClickListener());
        // A video media id and a callback are both needed; with either one empty the double button
        // stays hidden and the video cannot be started from this dialog.
        boolean canDouble = !TextUtils.isEmpty(dialogRewardPoJo.videoMedia) && !TextUtils.isEmpty(dialogRewardPoJo.getCallback());
        doubleTextView.setVisibility(canDouble ? View.VISIBLE : View.GONE);
        doubleTextView.setOnClickListener(v -> {
            // Disabling the button first stops repeated taps from requesting several videos; only
            // a failed video turns it back on.
            v.setEnabled(false);
            getYdAdManager().setOnVideoListener(new DoubleVideoListener(this, dialogRewardPoJo));
            getYdAdManager().requestVideo(getActivity(), dialogRewardPoJo.videoMedia);
        });
    }

    /** 视频看完：显示翻倍的奖励，并经回调上报 */
    final void multiple(DialogRewardPoJo dialogRewardPoJo) {
        doubleTextView.setVisibility(View.GONE);
        // Shows the same reward number, not twice it: reward 50 reads +50 after the prefix.
        goldTextView.setText("翻倍 +" + dialogRewardPoJo.reward);
        llGold.setVisibility(View.VISIBLE);
        // The doubled line is already visible before this report answers.
        BaseHttpDataStorage.getInstance().requestTs(new ExchangeBlackRewardDialogListener(this, dialogRewardPoJo));
    }

    final void enableDouble() {
        doubleTextView.setEnabled(true);
    }

    /**
     * The doubling video of the exchange dialog.
     */
    private static final class DoubleVideoListener implements YdAdManager.OnVideoListener {

        final ExchangeBlackRewardDialogFragment fragment;
        final DialogRewardPoJo dialogRewardPoJo;

        DoubleVideoListener(ExchangeBlackRewardDialogFragment fragment, DialogRewardPoJo dialogRewardPoJo) {
            this.fragment = fragment;
            this.dialogRewardPoJo = dialogRewardPoJo;
        }

        @Override
        public void onVideoPrepared() {
            // Shows the video as soon as it is prepared, through the same ad manager that
            // requested it.
            fragment.getYdAdManager().showVideo();
        }

        @Override
        public void onVideoReward() {
            fragment.multiple(dialogRewardPoJo);
        }

        /**
         * Closing the video changes nothing here: the double button stays disabled and the dialog
         * stays open.
         */
        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdFailed(YdError ydError) {
            // Only a failed video re-enables the double button, so the user can try again.
            fragment.enableDouble();
        }
    }
}
