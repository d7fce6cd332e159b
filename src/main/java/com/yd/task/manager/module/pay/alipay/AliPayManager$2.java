package com.yd.task.manager.module.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.yd.config.utils.LogcatUtil;
import com.yd.task.manager.module.pay.broadcast.PaymentResult;
import com.yd.task.manager.module.pay.pojo.PaymentRespInfoPoJo;

import java.util.Iterator;
import java.util.Map;

class AliPayManager$2
  extends Handler
{
  final AliPayManager manager;
  final PaymentRespInfoPoJo postInfoBean;
  final Context context;

  AliPayManager$2(AliPayManager manager, Looper looper, PaymentRespInfoPoJo postInfoBean, Context context)
  {
    super(looper);
    this.manager = manager;
    this.postInfoBean = postInfoBean;
    this.context = context;
  }
  
  public void handleMessage(Message message)
  {
    if (message.what == 9000)
    {
      Map result = (Map)message.obj;
      String resultStatus = "";
      Iterator iterator = result.keySet().iterator();
      while (iterator.hasNext())
      {
        String key = (String)iterator.next();
        if (TextUtils.equals(key, "resultStatus"))
        {
          resultStatus = (String)result.get(key);
        }
        else if (TextUtils.equals(key, "result"))
        {
          result.get(key);
        }
        else if (TextUtils.equals(key, "memo"))
        {
          result.get(key);
        }
        LogcatUtil.e("YdAiPay", key + "=" + (String)result.get(key));
      }
      postInfoBean.setPayResult(resultStatus);
      PaymentResult.postAliPayResult(context.getApplicationContext(), postInfoBean);
    }
  }
}
