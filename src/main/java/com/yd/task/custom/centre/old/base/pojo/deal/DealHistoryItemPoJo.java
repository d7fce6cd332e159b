/*
 * A single withdraw history row, with every field kept as the server's text.
 */
package com.yd.task.custom.centre.old.base.pojo.deal;

/**
 * One withdraw record: amount, status text, reason and time.
 */
public class DealHistoryItemPoJo {
    public String num;
    public String sts;
    public String reason;
    public String time;
}
