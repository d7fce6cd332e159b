/*
 * Process-wide static settings shared by the news components: the application context, channel,
 * type fields and viewing counters, written by setup code and read anywhere. userId is kept
 * non-null, and the per-place read counts sit in a map guarded by the class lock.
 */
package com.yd.em;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯组件全局配置
 */
public class EmConfig {

    //应用上下文
    public static Context context;
    //渠道
    public static String channelId = "";
    //v380 栏目使用的外部页面
    public static Object fragment;
    //sdk 类型
    public static int sdkType;
    //资讯类型
    public static int newsType;
    //累计观看时长(秒)
    public static int costTime;
    //任务ID
    public static String taskId = "";

    private static String userId = "";

    //每个位置已阅读的资讯数
    private static final Map<String, Integer> TOTAL_NUMBER = new HashMap<>();

    /**
     * Keeps the application context, not ctx itself, so this static field holds no activity.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    public static String getUserId() {
        return userId;
    }

    public static synchronized int getTotalNumber(String placeId) {
        Integer number = TOTAL_NUMBER.get(placeId);
        return number == null ? 0 : number;
    }

    /**
     * Read and write happen under the same class lock as getTotalNumber; the first call for a
     * place stores 1.
     */
    public static synchronized void addTotalNumber(String placeId) {
        TOTAL_NUMBER.put(placeId, getTotalNumber(placeId) + 1);
    }
}
