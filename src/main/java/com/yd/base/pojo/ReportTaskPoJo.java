/*
 * Both values are kept as text, as the server sends them.
 */
package com.yd.base.pojo;

/**
 * Answer to a task completion report: the reward granted and the balance after it.
 */
public class ReportTaskPoJo {
    public String reward;
    public String balance;
}
