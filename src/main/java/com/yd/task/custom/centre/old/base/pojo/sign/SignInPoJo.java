/*
 * Serializable, so a row can be passed in a Bundle.
 */
package com.yd.task.custom.centre.old.base.pojo.sign;

import java.io.Serializable;

/**
 * One day of the sign-in row: its day number, reward.
 */
public class SignInPoJo implements Serializable {
    public int day;
    public String reward;
}
