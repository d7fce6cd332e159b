package com.yd.task.custom.centre.callback;

/**
 * 数据刷新回调
 */
public interface OnDataListener {

    /**
     * 用于刷新数据的方法
     */
    void refresh();
}
