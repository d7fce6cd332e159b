/*
 * Callback for a request that returns an AdRation or an error message.
 */
package com.yd.common.listener;

import com.yd.common.pojo.AdRation;

public interface ApiListener {
    void onSuccess(AdRation adRation);

    void onFailed(String msg);
}
