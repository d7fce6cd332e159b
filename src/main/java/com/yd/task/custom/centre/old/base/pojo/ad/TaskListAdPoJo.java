package com.yd.task.custom.centre.old.base.pojo.ad;

/**
 * A video ad kept per task id by the withdraw adapters.
 */
public class TaskListAdPoJo {
}
