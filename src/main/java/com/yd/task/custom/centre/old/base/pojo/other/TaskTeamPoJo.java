package com.yd.task.custom.centre.old.base.pojo.other;

import com.yd.base.pojo.TaskPoJo;

import java.util.List;

/**
 * A named group of tasks shown as one row of the task list.
 */
public class TaskTeamPoJo {
    public String name;
    public List<TaskPoJo> tasks;
}
