/*
 * Holds Alipay payout details, derives the account from two entered copies of it, and renders the
 * fields as a JSON-style string.
 */
package com.yd.task.custom.centre.old.base.pojo.other;

import android.text.TextUtils;

import java.io.Serializable;

public class AliPayPoJo implements Serializable {
    public String account;// 支付宝账号
    public String username;// 支付宝姓名
    public String accountFill;
    public String accountFill1;
    public String mobile;// 手机号

    public AliPayPoJo(String username, String accountFill, String accountFill1) {
        this.username = username;
        this.accountFill = accountFill;
        this.accountFill1 = accountFill1;
        // The account is taken from accountFill only when both accountFill and accountFill1 are
        // non-empty, e.g. ("a","x","") leaves account null; the two values are never compared for
        // equality.
        if (TextUtils.isEmpty(accountFill) || TextUtils.isEmpty(accountFill1)) {
            account = null;
        } else {
            this.account = accountFill;
        }
    }

    @Override
    public String toString() {
        return "{" +
                "\"username\":\"" + username + "\"" +
                ", \"accountFill\":\"" + accountFill + "\"" +
                ", \"accountFill1\":\"" + accountFill1 + "\"" +
                ", \"mobile\":\"" + mobile + "\"" +
                '}';
    }
}
