/*
 * Carries one order through payment: the order string going in and resultStatus coming out. It is
 * Serializable so that it can travel in the result broadcast.
 */
package com.yd.task.manager.module.pay.pojo;

import java.io.Serializable;

/**
 * 支付下单结果：服务端给的订单串与支付结果
 */
public class PaymentRespInfoPoJo implements Serializable {

    /** 支付宝订单串 */
    private String orderInfo;

    /** 支付结果 resultStatus（9000 成功） */
    private String payResult;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    /**
     * Comparing from the literal side means a null or empty payResult simply gives false.
     */
    public boolean isPaid() {
        return "9000".equals(payResult);
    }
}
