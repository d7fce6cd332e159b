package com.yd.task.custom.centre.old.base.dialog;

import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.config.exception.YdError;

/**
 * The doubling video of the exchange dialog.
 */
class ExchangeBlackRewardDialogFragment$1 implements YdAdManager.OnVideoListener {

    final ExchangeBlackRewardDialogFragment this$0;
    final DialogRewardPoJo val$dialogRewardPoJo;

    ExchangeBlackRewardDialogFragment$1(ExchangeBlackRewardDialogFragment fragment, DialogRewardPoJo dialogRewardPoJo) {
        this$0 = fragment;
        val$dialogRewardPoJo = dialogRewardPoJo;
    }

    @Override
    public void onVideoPrepared() {
        this$0.getYdAdManager().showVideo();
    }

    @Override
    public void onVideoReward() {
        this$0.multiple(val$dialogRewardPoJo);
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdFailed(YdError ydError) {
        this$0.enableDouble();
    }
}
