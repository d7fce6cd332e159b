/*
 * Gson target of requestDrink; time is a long so millisecond waits fit.
 */
package com.yd.task.custom.centre.old.base.pojo.drink;

import java.io.Serializable;

/**
 * 喝水活动：今日第几杯、共几杯、每杯奖励与距下一杯的等待时间（毫秒）
 */
public class DrinkPoJo implements Serializable {
    public long time;
    public int position;
    public int total;
    public String reward;
}
