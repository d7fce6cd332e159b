package com.yd.task.ksvideo;

import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.util.log.LogUtil;

import org.json.JSONObject;

/**
 * Answer of the doubling callback.
 */
class KsVideoActivity$3$1$1 implements HDHttpCallbackStringListener {
  final KsVideoActivity$3$1 this$2;

  KsVideoActivity$3$1$1(KsVideoActivity$3$1 outer) {
    this$2 = outer;
  }

  public void onSuccess(String data) {
    try {
      JSONObject jsonObject = new JSONObject(data);
      if (jsonObject.optInt("code") == 200) {
        this$2.this$1.this$0.showDoubled(jsonObject.optJSONObject("data").optString("reward"));
        return;
      }
      LogUtil.printE(jsonObject.optString("msg"));
    } catch (Exception e) {
      LogUtil.printE(e.getMessage());
    }
    this$2.this$1.this$0.refresh();
  }

  public void onError(Exception e) {
    LogUtil.printE(e.getMessage());
    this$2.this$1.this$0.refresh();
  }
}
