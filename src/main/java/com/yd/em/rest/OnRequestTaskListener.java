/*
 * Receives the result of EmApiHelper.getTask: a non-null parsed TaskPojo, or failed.
 */
package com.yd.em.rest;

import com.yd.em.pojo.TaskPojo;

public interface OnRequestTaskListener {

    void success(TaskPojo taskPojo);

    void failed();
}
