package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Stand-in for OkGo's request parameters: the fields in the order they were put. */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    /**
     * Each key keeps one value here, not OkGo's list of values.
     */
    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }
}
