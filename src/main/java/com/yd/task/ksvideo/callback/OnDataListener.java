/*
 * Single-method callback carrying a no-argument refresh notification to its implementer.
 */
package com.yd.task.ksvideo.callback;

public interface OnDataListener {
    void refresh();
}
