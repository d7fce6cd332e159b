/*
 * Singleton reading the private "em_sp" preferences file, fetched from EmConfig.context on every
 * call, so EmConfig.init must run first.
 */
package com.yd.em.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.yd.em.EmConfig;

/**
 * 资讯组件的本地存储
 */
public class EmSPUtil {

    private static final EmSPUtil INSTANCE = new EmSPUtil();

    public static EmSPUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return EmConfig.context.getSharedPreferences("em_sp", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }
}
