package com.yd.base.dialog;

import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.config.exception.YdError;

/**
 * The doubling video of the reward dialog.
 */
class BlackRewardDialogFragment$3 implements YdAdManager.OnVideoListener {

    final BlackRewardDialogFragment this$0;
    final DialogRewardPoJo val$dialogRewardPoJo;

    BlackRewardDialogFragment$3(BlackRewardDialogFragment fragment, DialogRewardPoJo dialogRewardPoJo) {
        this$0 = fragment;
        val$dialogRewardPoJo = dialogRewardPoJo;
    }

    @Override
    public void onVideoPrepared() {
        this$0.getYdAdManager().showVideo();
    }

    @Override
    public void onVideoReward() {
        this$0.requestMultiple(val$dialogRewardPoJo);
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdFailed(YdError ydError) {
        this$0.enableDouble();
    }
}
