package com.yd.task.manager.module.pay.alipay;

import android.app.Activity;
import android.os.Looper;

import com.yd.task.manager.module.pay.pojo.PaymentRespInfoPoJo;

/**
 * 支付宝支付：在子线程调起支付，结果经主线程 Handler（AliPayManager$2）广播出去
 */
public class AliPayManager {

    static final int SDK_PAY_FLAG = 9000;

    private static volatile AliPayManager instance;

    public static AliPayManager getInstance() {
        if (instance == null) {
            synchronized (AliPayManager.class) {
                if (instance == null) {
                    instance = new AliPayManager();
                }
            }
        }
        return instance;
    }

    public void pay(Activity activity, PaymentRespInfoPoJo postInfoBean) {
        if (activity == null || postInfoBean == null) {
            return;
        }
        AliPayManager$2 handler = new AliPayManager$2(this, Looper.getMainLooper(), postInfoBean, activity);
        new Thread(new AliPayManager$1(this, activity, postInfoBean, handler)).start();
    }
}
