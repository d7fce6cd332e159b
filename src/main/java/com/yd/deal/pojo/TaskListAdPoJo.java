package com.yd.deal.pojo;

/**
 * A video ad kept per task id by the withdraw adapters.
 */
public class TaskListAdPoJo {
}
