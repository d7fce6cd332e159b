/*
 * Callback with one argument-free completion method.
 */
package com.yd.base.callback;

public interface TaskCompleteListener {
    void onComplete();
}
