/*
 * Writes one device's screen metrics to the log as a manual check. testScreen takes real and plain
 * screen height and width, navigation bar height in two forms, status bar height and visibility,
 * and phone info from StatusBarUtils and PhoneUtils. It brackets these info-level readings with
 * error-level start and end markers, all under one tag.
 */
package com.talberen.dustcatcher;

import android.app.Activity;
import android.util.Log;

import com.library.common.utils.PhoneUtils;
import com.library.common.utils.StatusBarUtils;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge2;

public class Test {

    public Test() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
    }

    public static void testScreen(Activity activity) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;

        // The markers use error level and the readings use info level under the same tag, so
        // filtering on that tag shows a whole run from start to end.
        Log.e("测试类", "-----------------> 屏幕测试-开始 <-----------------");

        // Every reading below is taken from the Activity passed in, so the method needs a live
        // Activity.
        int realScreenHeight = StatusBarUtils.getRealScreenHeight(activity);
        int normalScreenHeight = StatusBarUtils.getScreenHeight(activity);
        Log.i("测试类", "屏幕真实高度：" + realScreenHeight);
        Log.i("测试类", "屏幕高度：" + normalScreenHeight);


        int realScreenWidth = StatusBarUtils.getRealScreenWidth(activity);
        int normalScreenWidth = StatusBarUtils.getScreenWidth(activity);
        Log.i("测试类", "屏幕真实宽度：" + realScreenWidth);
        Log.i("测试类", "屏幕宽度：" + normalScreenWidth);

        // 虚拟按键的高度
        int navigationBarHeight = StatusBarUtils.getNavBarHeight(activity);
        // 真实虚拟按键的高度
        int navigationBarVisHeight = StatusBarUtils.getNavBarVisHeight(activity);
        Log.i("测试类", "虚拟按键高度：" + navigationBarHeight);
        Log.i("测试类", "虚拟按键真实高度：" + navigationBarVisHeight);

        boolean statusBarShown = StatusBarUtils.isStatusBarShown(activity);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
        // Height and visibility share one line, with two spaces between them, for example
        // "状态栏高度：63  true".
        Log.i("测试类", "状态栏高度：" + statusBarHeight + "  " + statusBarShown);

        String phoneInfo = PhoneUtils.getPhoneInfo(activity);
        Log.i("测试类", "手机信息：" + phoneInfo);

        Log.e("测试类", "-----------------> 屏幕测试-结束 <-----------------");

    }

    /**
     * Only Exist.started() runs here; the screen check needs an Activity, so it can't be called
     * from main.
     */
    public static void main(String[] args) {
        Exist.started();
    }
}
