package com.yd.task.ksvideo;

import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.util.log.LogUtil;

/**
 * Answer of the completion report: the reward, which may be doubled.
 */
class KsVideoActivity$2 implements BaseHttpDataStorage.OnHttpDataListener<DialogRewardPoJo> {
  final KsVideoActivity this$0;

  KsVideoActivity$2(KsVideoActivity outer) {
    this$0 = outer;
  }

  public void resort(DialogRewardPoJo completePoJo) {
    this$0.showComplete(completePoJo);
  }

  public void error(Exception exception) {
    LogUtil.printE(exception.getMessage());
    this$0.refresh();
  }
}
