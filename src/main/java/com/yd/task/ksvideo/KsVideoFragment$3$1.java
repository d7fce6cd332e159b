package com.yd.task.ksvideo;

import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.util.HDBase64Utils;
import com.yd.base.util.log.LogUtil;
import com.yd.task.ksvideo.helper.KsDataStore;
import com.yd.task.ksvideo.helper.KsHttpDataStorage;

class KsVideoFragment$3$1
  implements BaseHttpDataStorage.OnHttpDataListener<Long>
{
  final KsVideoFragment$3 this$1;

  KsVideoFragment$3$1(KsVideoFragment$3 outer)
  {
    this$1 = outer;
  }
  
  public void error(Exception exception)
  {
    LogUtil.printE(exception.getMessage());
  }
  
  public void resort(Long time)
  {
    String callback = this$1.val$completePoJo.getCallback();
    String token = HDBase64Utils.md5(KsDataStore.getInstance().getVirtualUserId() + this$1.val$completePoJo.getUuid() + "1" + time + "TOKEN_SALT_PLACEHOLDER", "");
    String url = callback.replace("__ISMULTI__", "1") + "&token=" + token;
    KsHttpDataStorage.getInstance().doGet(url, new KsVideoFragment$3$1$1(this));
  }
}
