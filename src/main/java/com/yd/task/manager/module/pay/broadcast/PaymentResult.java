/*
 * Sends and receives the Alipay result as a broadcast carrying the PaymentRespInfoPoJo under
 * EXTRA_PAYMENT. Sender and receiver must agree on the action and the extra key, and both are
 * fixed here.
 */
package com.yd.task.manager.module.pay.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yd.task.manager.module.pay.pojo.PaymentRespInfoPoJo;

/**
 * 支付结果广播：发送与接收
 */
public class PaymentResult {

    public static final String ACTION_ALI_PAY_RESULT = "com.yd.task.pay.ALI_PAY_RESULT";
    public static final String EXTRA_PAYMENT = "payment";

    public interface OnPaymentResultListener {
        void onResult(PaymentRespInfoPoJo poJo);
    }

    public static void postAliPayResult(Context context, PaymentRespInfoPoJo poJo) {
        Intent intent = new Intent(ACTION_ALI_PAY_RESULT);
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PAYMENT, poJo);
        context.sendBroadcast(intent);
    }

    /**
     * The caller must keep the returned receiver to unregister it, because nothing here does. The
     * listener is called on the main thread.
     */
    public static BroadcastReceiver registerAliPayResult(Context context, final OnPaymentResultListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onResult((PaymentRespInfoPoJo) intent.getSerializableExtra(EXTRA_PAYMENT));
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_ALI_PAY_RESULT);
        // From API 33 on, a flag is passed; RECEIVER_NOT_EXPORTED keeps other apps from reaching
        // this receiver. Older versions take no flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }
}
