package com.yd.task.custom.centre.old.base.third;

import android.content.Context;
import android.text.TextUtils;

import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.util.log.LogUtil;

/**
 * Task-centre analytics events, sent to Baidu Mobstat (StatService.onEvent) when it is in the
 * build and activated.
 */
public class BaiduEventManager {

    private static final String STAT_SERVICE = "com.baidu.mobstat.StatService";

    private static BaiduEventManager instance;

    public static BaiduEventManager getInstance() {
        if (instance == null) {
            instance = new BaiduEventManager();
        }
        return instance;
    }

    public void baiDuAnalyseEvent(Context context, String eventId, String label) {
        if (context == null || TextUtils.isEmpty(eventId) || TextUtils.isEmpty(label)) {
            LogUtil.printE("value: is null");
            return;
        }
        if (!HDBaseDataStorage.getInstance().isActivateBaiDuAnalyse()) {
            LogUtil.printE("baidu analyse not activate");
            return;
        }
        try {
            Class.forName(STAT_SERVICE)
                    .getMethod("onEvent", Context.class, String.class, String.class, int.class)
                    .invoke(null, context, eventId, label, 1);
        } catch (Exception e) {
            LogUtil.printE(STAT_SERVICE + ": " + e);
        }
    }
}
