/*
 * Callback used by the HTTP helpers, receiving either a parsed JSON reply or a failure message.
 */
package com.yd.common.listener;

import org.json.JSONObject;

public interface TaskListener {

    void onSuccess(JSONObject response);

    void onFailed(String msg);
}
