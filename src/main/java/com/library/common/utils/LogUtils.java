/*
 * Wraps android.util.Log at the info, error, debug, warn and verbose levels, each printing only
 * while Const.log is true. Every level has a one-argument form that passes the fixed tag
 * "LogUtils" to the two-argument form.
 */
package com.library.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.library.common.Const;

/**
 * 功能介绍：日志打印
 */
public class LogUtils {

    public static void i(String msg) {
        i("LogUtils", msg);
    }

    public static void i(String tag, String msg) {
        // With Const.log false nothing is printed at any level.
        if (!Const.log) return;

        // An empty or null message gets a prefix so the line is never blank; a null message prints
        // "msg ==> null".
        if (TextUtils.isEmpty(msg)) {
            Log.i(tag, "msg ==> " + msg);
        }else {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        e("LogUtils", msg);
    }

    public static void e(String tag, String msg) {
        if (!Const.log) return;

        if (TextUtils.isEmpty(msg)) {
            Log.e(tag, "msg ==> " + msg);
        }else {
            Log.e(tag, msg);
        }
    }

    public static void d(String msg) {
        d("LogUtils", msg);
    }

    public static void d(String tag, String msg) {
        if (!Const.log) return;

        if (TextUtils.isEmpty(msg)) {
            Log.d(tag, "msg ==> " + msg);
        }else {
            Log.d(tag, msg);
        }
    }

    public static void w(String msg) {
        w("LogUtils", msg);
    }

    public static void w(String tag, String msg) {
        if (!Const.log) return;


        if (TextUtils.isEmpty(msg)) {
            Log.w(tag, "msg ==> " + msg);
        }else {
            Log.w(tag, msg);
        }
    }

    public static void v(String msg) {
        v("LogUtils", msg);
    }

    public static void v(String tag, String msg) {
        if (!Const.log) return;

        if (TextUtils.isEmpty(msg)) {
            Log.v(tag, "msg ==> " + msg);
        }else {
            Log.v(tag, msg);
        }
    }
}
