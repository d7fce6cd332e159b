/*
 * Lazily created singleton whose doPost only forwards to AdHttpUtils. Posts made here get the same
 * client, timeouts and main-thread callbacks.
 */
package com.yd.common.rest;

import com.yd.common.listener.TaskListener;

import java.util.Map;

/**
 * Form posts of the SDK's report endpoints, through the client of {@link AdHttpUtils}.
 */
public class AdNewHttpUtils {

    private static AdNewHttpUtils instance;

    public static synchronized AdNewHttpUtils getInstance() {
        if (instance == null) {
            instance = new AdNewHttpUtils();
        }
        return instance;
    }

    public void doPost(String url, Map<String, ?> params, TaskListener listener) {
        AdHttpUtils.getInstance().doPost(url, params, listener);
    }
}
