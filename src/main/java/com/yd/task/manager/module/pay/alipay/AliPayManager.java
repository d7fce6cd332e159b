/*
 * Runs one Alipay payment and reports its outcome by broadcast rather than by return value. pay
 * starts a worker thread in which PayTaskRunner makes the blocking PayTask.payV2 call with the
 * order string. The raw result map goes back in a Message to a PayResultHandler bound to the main
 * looper. That handler copies resultStatus onto the same PaymentRespInfoPoJo and passes it to
 * PaymentResult.postAliPayResult, so a listener registered there sees the order with its result
 * filled in.
 */
package com.yd.task.manager.module.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yd.config.utils.LogcatUtil;
import com.yd.task.manager.module.pay.broadcast.PaymentResult;
import com.yd.task.manager.module.pay.pojo.PaymentRespInfoPoJo;

import java.util.Iterator;
import java.util.Map;

/**
 * 支付宝支付：在子线程调起支付，结果经主线程 Handler（PayResultHandler）广播出去
 */
public class AliPayManager {

    /**
     * Used as the Message.what tag by both sender and handler; handleMessage ignores any message
     * with another value.
     */
    static final int SDK_PAY_FLAG = 9000;

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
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

    /**
     * Returns at once, and the outcome arrives later by broadcast. A null activity or order is
     * dropped silently, with no thread, callback or broadcast.
     */
    public void pay(Activity activity, PaymentRespInfoPoJo postInfoBean) {
        if (activity == null || postInfoBean == null) {
            return;
        }
        // Each call gets its own handler holding its own order object, so two payments never write
        // their results into the same object.
        PayResultHandler handler = new PayResultHandler(Looper.getMainLooper(), postInfoBean, activity);
        new Thread(new PayTaskRunner(activity, postInfoBean, handler)).start();
    }

    private static final class PayTaskRunner
        implements Runnable
    {
        final Activity activity;
        final PaymentRespInfoPoJo postInfoBean;
        final Handler handler;

        PayTaskRunner(Activity activity, PaymentRespInfoPoJo postInfoBean, Handler handler)
        {
            this.activity = activity;
            this.postInfoBean = postInfoBean;
            this.handler = handler;
        }

        public void run()
        {
            // payV2 blocks until the payment flow ends, which is why this runs off the main
            // thread.
            Map result = new PayTask(activity).payV2(postInfoBean.getOrderInfo(), true);
            Message message = new Message();
            message.what = AliPayManager.SDK_PAY_FLAG;
            message.obj = result;
            handler.sendMessage(message);
        }
    }

    private static final class PayResultHandler
        extends Handler
    {
        final PaymentRespInfoPoJo postInfoBean;
        final Context context;

        PayResultHandler(Looper looper, PaymentRespInfoPoJo postInfoBean, Context context)
        {
            super(looper);
            this.postInfoBean = postInfoBean;
            this.context = context;
        }

        /**
         * Runs on the main thread because the handler was constructed with the main looper.
         */
        public void handleMessage(Message message)
        {
            if (message.what == AliPayManager.SDK_PAY_FLAG)
            {
                Map result = (Map)message.obj;
                // Stays empty when the map has no resultStatus key, and isPaid then returns false
                // for the order.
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
                // The order object is the one pay was given, now with its result set.
                PaymentResult.postAliPayResult(context.getApplicationContext(), postInfoBean);
            }
        }
    }
}
