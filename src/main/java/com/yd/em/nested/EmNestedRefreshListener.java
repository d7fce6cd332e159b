/*
 * A callback whose two methods take no arguments and report only whether a refresh succeeded or
 * failed.
 */
package com.yd.em.nested;

public interface EmNestedRefreshListener {

    //刷新成功
    void refreshSuccess();

    //刷新失败
    void refreshFailure();
}
