package com.yd.task.ksvideo;

import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.config.exception.YdError;
import com.yd.task.ksvideo.helper.KsHttpDataStorage;

/**
 * The doubling video: once rewarded, the completion's callback is called with the multiple.
 */
class KsVideoFragment$3 implements YdAdManager.OnVideoListener {
  final KsVideoFragment this$0;
  final DialogRewardPoJo val$completePoJo;

  KsVideoFragment$3(KsVideoFragment outer, DialogRewardPoJo completePoJo) {
    this$0 = outer;
    val$completePoJo = completePoJo;
  }

  public void onVideoPrepared() {
    this$0.getAdManager().showVideo();
  }

  public void onVideoReward() {
    KsHttpDataStorage.getInstance().requestTs(new KsVideoFragment$3$1(this));
  }

  public void onAdClose() {
  }

  public void onAdFailed(YdError ydError) {
    this$0.refresh();
  }
}
