/*
 * Callback that receives a single TaskPoJo result.
 */
package com.yd.base.callback;

import com.yd.base.pojo.TaskPoJo;

public interface OnResultListener {

    void result(TaskPoJo pojo);
}
