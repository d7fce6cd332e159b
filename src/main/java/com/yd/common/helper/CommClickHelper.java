/*
 * Sends download tracking GETs for a self-served ad. report picks the URL list for the given step
 * and sends one request per URL. Successful response bodies are ignored and failures are only
 * logged. Only TYPE_INSTALLED maps to a list.
 */
package com.yd.common.helper;

import android.content.Context;

import com.yd.common.listener.TaskListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.rest.AdHttpUtils;
import com.yd.config.utils.LogcatUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * Tracking of a self-served ad's app download: a GET to each notice url of the step reported.
 */
public class CommClickHelper {

    /** The app of the ad was installed. */
    public static final int TYPE_INSTALLED = 6;

    private static CommClickHelper instance;

    public static synchronized CommClickHelper getInstance() {
        if (instance == null) {
            instance = new CommClickHelper();
        }
        return instance;
    }

    public void report(Context context, AdInfoPoJo adInfoPoJo, int type) {
        // Any type other than TYPE_INSTALLED, or an ad without install URLs, leaves urls null, so
        // the call ends after a debug log.
        List<String> urls = type == TYPE_INSTALLED ? adInfoPoJo.install_notice_urls : null;
        if (urls == null) {
            LogcatUtil.d("YdSDK-Click", "nothing to report for type " + type);
            return;
        }
        for (String url : urls) {
            // Each URL is queued on its own, so one failed request does not stop the others.
            AdHttpUtils.getInstance().doGet(url, new TaskListener() {
                @Override
                public void onSuccess(JSONObject response) {
                }

                @Override
                public void onFailed(String msg) {
                    LogcatUtil.d("YdSDK-Click", "report failed: " + msg);
                }
            });
        }
    }
}
