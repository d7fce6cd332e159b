/*
 * Callback that reports a counter and a progress integer through result.
 */
package com.yd.task.manager.module.draw_video.callback;

public interface OnDrawVideoListener {
    void result(int counter, int progress);
}
