/*
 * Both amounts stay as text from the answer parsed by requestUserBalance.
 */
package com.yd.task.custom.centre.old.base.pojo.other;

/**
 * The user's wallet (/user/getUserBalance): reward points and cash.
 */
public class AssetPoJo {
    public String reward;
    public String cash;
}
