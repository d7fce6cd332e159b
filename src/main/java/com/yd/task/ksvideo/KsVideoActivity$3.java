package com.yd.task.ksvideo;

import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.config.exception.YdError;
import com.yd.task.ksvideo.helper.KsHttpDataStorage;

/**
 * The doubling video: once rewarded, the completion's callback is called with the multiple.
 */
class KsVideoActivity$3 implements YdAdManager.OnVideoListener {
  final KsVideoActivity this$0;
  final DialogRewardPoJo val$completePoJo;

  KsVideoActivity$3(KsVideoActivity outer, DialogRewardPoJo completePoJo) {
    this$0 = outer;
    val$completePoJo = completePoJo;
  }

  public void onVideoPrepared() {
    this$0.getAdManager().showVideo();
  }

  public void onVideoReward() {
    KsHttpDataStorage.getInstance().requestTs(new KsVideoActivity$3$1(this));
  }

  public void onAdClose() {
  }

  public void onAdFailed(YdError ydError) {
    this$0.refresh();
  }
}
