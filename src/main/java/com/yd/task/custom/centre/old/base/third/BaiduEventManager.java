/*
 * Sends one event to Baidu Mobstat after three gates: non-empty arguments, analytics switched on
 * in HDBaseDataStorage, and an app key known to StatService. A failed gate only logs and returns,
 * so the event is dropped.
 */
package com.yd.task.custom.centre.old.base.third;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.util.log.LogUtil;

/**
 * Task-centre analytics events, sent to Baidu Mobstat (StatService.onEvent) once it is activated
 * and has its app key.
 */
public class BaiduEventManager {

    private static BaiduEventManager instance;

    public static BaiduEventManager getInstance() {
        if (instance == null) {
            instance = new BaiduEventManager();
        }
        return instance;
    }

    public void baiDuAnalyseEvent(Context context, String eventId, String label) {
        // An empty label also drops the event, so callers must pass one every time.
        if (context == null || TextUtils.isEmpty(eventId) || TextUtils.isEmpty(label)) {
            LogUtil.printE("value: is null");
            return;
        }
        if (!HDBaseDataStorage.getInstance().isActivateBaiDuAnalyse()) {
            LogUtil.printE("baidu analyse not activate");
            return;
        }
        // The key is read from StatService at each call, so events sent before it is set are
        // logged and dropped, not queued.
        if (TextUtils.isEmpty(StatService.getAppKey(context))) {
            LogUtil.printE("NullException: app id is null");
            return;
        }
        StatService.onEvent(context, eventId, label, 1);
    }
}
