package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Baidu Mobstat's StatService: reads the app key from the manifest and records sessions, pages and events. */
public class StatService {

    /**
     * Calls are kept in this list rather than sent to Baidu as Mobstat does.
     */
    public static final List<String> events = new ArrayList<>();

    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("BaiduMobAd_STAT_ID");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This does nothing in this stub, unlike Mobstat, which starts collecting statistics.
     */
    public static void start(Context context) {
    }

    public static void onResume(Activity activity) {
        events.add("resume:" + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        events.add("pause:" + activity.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String page) {
        events.add("pageStart:" + page);
    }

    public static void onPageEnd(Context context, String page) {
        events.add("pageEnd:" + page);
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        events.add("event:" + eventId + ":" + label + ":" + acc);
    }

    public static void setDebugOn(boolean on) {
    }
}
