/*
 * One element of HDPoJo.taskTeamPoJos: a name with its list of TaskPoJo tasks.
 */
package com.yd.task.custom.centre.old.base.pojo.other;

import com.yd.base.pojo.TaskPoJo;

import java.io.Serializable;
import java.util.List;

/**
 * A named group of tasks shown as one row of the task list.
 */
public class TaskTeamPoJo implements Serializable {
    public String name;
    public List<TaskPoJo> tasks;
}
