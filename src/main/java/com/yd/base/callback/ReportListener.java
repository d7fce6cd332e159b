/*
 * Callback with one argument-free report method.
 */
package com.yd.base.callback;

public interface ReportListener {
    void report();
}
