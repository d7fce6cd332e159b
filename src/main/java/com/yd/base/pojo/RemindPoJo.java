/*
 * Serializable, so it travels inside its TaskPoJo.
 */
package com.yd.base.pojo;

import java.io.Serializable;

/**
 * Calendar reminder of a remind task: title, text, days and the start/end time of day (ms).
 */
public class RemindPoJo implements Serializable {
    public String title;
    public String desc;
    public int needDays;
    public long startDate;
    public long endDate;
}
