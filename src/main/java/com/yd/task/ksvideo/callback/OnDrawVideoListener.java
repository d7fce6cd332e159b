/*
 * Callback that reports a counter and a progress value through result.
 */
package com.yd.task.ksvideo.callback;

public interface OnDrawVideoListener {
    void result(int counter, int progress);
}
