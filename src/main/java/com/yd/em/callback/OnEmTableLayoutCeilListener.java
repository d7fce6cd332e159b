/*
 * A callback with one method, ceil, that takes no arguments and returns nothing.
 */
package com.yd.em.callback;

public interface OnEmTableLayoutCeilListener {
    void ceil();
}
