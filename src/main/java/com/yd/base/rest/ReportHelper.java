/*
 * Sends one form post per ad event to REPORT_URL through AdHttpUtils. Every report starts from the
 * same base fields: event name, key, uuid, and the ration's typeKey and advertiserId, each null
 * replaced by "". Some events add fields, such as count, or code and msg. Results are not
 * returned: success is ignored and a failure is only logged with the event name.
 */
package com.yd.base.rest;

import com.yd.common.listener.TaskListener;
import com.yd.common.pojo.Ration;
import com.yd.common.rest.AdHttpUtils;
import com.yd.config.utils.LogcatUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports each step of an ad request (request, display, exposure, click, error, ...) to the ad
 * host, one form post a report.
 */
public class ReportHelper {

    public static final String REPORT_URL = "http://static.adhost.example/sdk/report";

    /**
     * Created lazily by getInstance.
     */
    private static ReportHelper instance;

    /**
     * Synchronized so two threads calling at once still get one instance.
     */
    public static synchronized ReportHelper getInstance() {
        if (instance == null) {
            instance = new ReportHelper();
        }
        return instance;
    }

    public void reportRequest(String key, String uuid, Ration ration, int count) {
        Map<String, String> params = params("request", key, uuid, ration);
        // count goes as decimal text, so 3 becomes "3".
        params.put("count", String.valueOf(count));
        send(params);
    }

    public void reportShow(String key, String uuid, Ration ration, int count) {
        Map<String, String> params = params("show", key, uuid, ration);
        params.put("count", String.valueOf(count));
        send(params);
    }

    public void reportDisplay(String key, String uuid, Ration ration) {
        send(params("display", key, uuid, ration));
    }

    public void reportSuccessDisplay(String key, String uuid, Ration ration) {
        send(params("success_display", key, uuid, ration));
    }

    public void reportValidExposure(String key, String uuid, Ration ration) {
        send(params("exposure", key, uuid, ration));
    }

    public void reportPlayShow(String key, String uuid, Ration ration) {
        send(params("play_show", key, uuid, ration));
    }

    public void reportClick(String key, String uuid, Ration ration) {
        send(params("click", key, uuid, ration));
    }

    public void reportInhibit(String key, String uuid, Ration ration) {
        send(params("inhibit", key, uuid, ration));
    }

    public void reportError(String key, String uuid, Ration ration, String code, String msg) {
        Map<String, String> params = params("error", key, uuid, ration);
        params.put("code", code);
        // A null message is sent as "", so the form never holds null.
        params.put("msg", msg == null ? "" : msg);
        send(params);
    }

    /** A network monitor event of a ration: 5 close, 6 click, 7 exposure. */
    public void reportMonitor(Ration ration, int monitorType) {
        // Monitor events belong to a ration only, so key and uuid are sent empty.
        Map<String, String> params = params("monitor", "", "", ration);
        params.put("monitor", String.valueOf(monitorType));
        send(params);
    }

    /**
     * Builds a fresh map for each report; callers add their own fields before send. With a null
     * ration, typeKey and advertiserId are both "", and an advertiserId of 12 becomes "12".
     */
    private Map<String, String> params(String event, String key, String uuid, Ration ration) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("key", key == null ? "" : key);
        params.put("uuid", uuid == null ? "" : uuid);
        params.put("typeKey", ration == null || ration.typeKey == null ? "" : ration.typeKey);
        params.put("advertiserId", ration == null ? "" : String.valueOf(ration.advertiserId));
        return params;
    }

    private void send(final Map<String, String> params) {
        // The caller returns at once; nothing is retried, and a failure only writes a debug log.
        AdHttpUtils.getInstance().doPost(REPORT_URL, params, new TaskListener() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onFailed(String msg) {
                LogcatUtil.d("YdSDK-Report", "report " + params.get("event") + " failed: " + msg);
            }
        });
    }
}
