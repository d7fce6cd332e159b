package com.yd.base.thrid.gson;

import java.lang.reflect.Type;

/** Stand-in for the SDK's bundled (relocated) copy of Google's gson; delegates to com.google.gson. */
public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
