package com.yd.task.manager.module.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.yd.task.manager.module.pay.pojo.PaymentRespInfoPoJo;

import java.util.Map;

class AliPayManager$1
  implements Runnable
{
  final AliPayManager manager;
  final Activity activity;
  final PaymentRespInfoPoJo postInfoBean;
  final Handler handler;

  AliPayManager$1(AliPayManager manager, Activity activity, PaymentRespInfoPoJo postInfoBean, Handler handler)
  {
    this.manager = manager;
    this.activity = activity;
    this.postInfoBean = postInfoBean;
    this.handler = handler;
  }

  public void run()
  {
    Map result = new PayTask(activity).payV2(postInfoBean.getOrderInfo(), true);
    Message message = new Message();
    message.what = AliPayManager.SDK_PAY_FLAG;
    message.obj = result;
    handler.sendMessage(message);
  }
}
