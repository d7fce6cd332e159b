package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Alipay payment SDK's PayTask: answers unpaid (6001, cancelled) unless a test sets the status. */
public class PayTask {

    /** The resultStatus the next payment answers with; "6001" is the user leaving unpaid. */
    public static volatile String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * This stub runs no payment and only answers with resultStatus, unlike Alipay, which runs the
     * payment flow.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = orderInfo == null || orderInfo.isEmpty() ? "4000" : resultStatus;
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + orderInfo.hashCode() + "\"}}" : "");
        result.put("memo", "9000".equals(status) ? "" : "4000".equals(status) ? "order info empty" : "user cancelled");
        return result;
    }
}
