/*
 * Receives the result of EmApiHelper.getConfig: a non-null parsed TaskAdPojo, or failed.
 */
package com.yd.em.rest;

import com.yd.em.pojo.TaskAdPojo;

public interface OnRequestAdListener {
    void success(TaskAdPojo item);

    void failed();
}
