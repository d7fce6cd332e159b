/*
 * One element of the list requestDiscountDetail builds through its TypeToken.
 */
package com.yd.task.custom.centre.old.base.pojo.other;

import java.io.Serializable;

/**
 * 优惠券：面额、名称、过期时间
 */
public class DiscountPoJo implements Serializable {
    public String price;
    public String name;
    public String expireTime;
}
