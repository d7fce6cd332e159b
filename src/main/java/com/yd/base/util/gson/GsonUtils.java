/*
 * Converts objects to and from JSON text through one shared Gson instance, so every caller gets
 * the same default settings.
 */
package com.yd.base.util.gson;

import com.google.gson.Gson;

/**
 * JSON of the task centre through one Gson.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T jsonToObject(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
