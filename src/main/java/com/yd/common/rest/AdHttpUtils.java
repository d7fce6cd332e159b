/*
 * Wraps one shared OkHttpClient with 10-second connect and read timeouts. requestAdConfig builds
 * the config URL, sends it through doGet and enqueue, and parses the data object into an AdRation.
 * doPost sends a form body, and the HttpStringCallback form of doGet returns raw bytes. OkHttp
 * calls back on its own threads, so every result is posted to a main-looper Handler before any
 * listener runs.
 */
package com.yd.common.rest;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.yd.common.listener.ApiListener;
import com.yd.common.listener.TaskListener;
import com.yd.common.pojo.AdRation;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP calls of the ad SDK: the ad config of a key, reports and plain GETs. Every callback runs on
 * the main thread.
 */
public class AdHttpUtils {

    /** Where the ad config of a key is served. */
    public static final String CONFIG_URL = "http://static.adhost.example/sdk/config";

    private static AdHttpUtils instance;

    /**
     * Used by every call here and by AdNewHttpUtils through doPost, so all of them share one
     * connection pool and the same timeouts.
     */
    final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized AdHttpUtils getInstance() {
        if (instance == null) {
            instance = new AdHttpUtils();
        }
        return instance;
    }

    /** Asks for the config of key; a body without rations still succeeds, with none. */
    public void requestAdConfig(String key, String uuid, String userId, String channelId, final ApiListener listener) {
        // A null userId or channelId is sent as an empty value.
        HttpUrl url = HttpUrl.parse(CONFIG_URL).newBuilder()
                .addQueryParameter("key", key)
                .addQueryParameter("uuid", uuid)
                .addQueryParameter("userId", userId == null ? "" : userId)
                .addQueryParameter("channelId", channelId == null ? "" : channelId)
                .build();
        doGet(url.toString(), new TaskListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Success needs both code 200 inside the JSON body and a data object. Otherwise
                // onFailed gets the body's msg, or a fixed text when there is no msg. HTTP-level
                // failures never reach this point.
                if (response.optInt("code") != 200 || response.optJSONObject("data") == null) {
                    listener.onFailed(response.optString("msg", "ad config error"));
                    return;
                }
                // Gson maps data onto AdRation by field name. A data object without rations gives
                // an AdRation whose rations field is null.
                listener.onSuccess(new Gson().fromJson(response.optJSONObject("data").toString(), AdRation.class));
            }

            @Override
            public void onFailed(String msg) {
                listener.onFailed(msg);
            }
        });
    }

    public void doGet(String url, TaskListener listener) {
        enqueue(new Request.Builder().url(url).get().build(), listener);
    }

    public void doPost(String url, Map<String, ?> params, TaskListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        // Null values are sent as empty strings and all others through String.valueOf; for
        // example, a timeout of 5 becomes "5".
        for (Map.Entry<String, ?> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), listener);
    }

    public void doGet(String url, final HttpStringCallback callback) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> callback.onFailure(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The code and body are read here on the OkHttp thread before posting, so the main
                // thread receives only plain values.
                final int code = response.code();
                final byte[] bytes = response.body().bytes();
                // Any status outside 2xx becomes an IOException that names the code, so callers
                // handle it in onFailure like a network error.
                if (!response.isSuccessful()) {
                    mainHandler.post(() -> callback.onFailure(call, new IOException("HTTP " + code)));
                    return;
                }
                mainHandler.post(() -> callback.onSuccess(new HttpCallResult(code, bytes)));
            }
        });
    }

    void enqueue(Request request, final TaskListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // getMessage may be null, and String.valueOf turns that into the text "null".
                mainHandler.post(() -> listener.onFailed(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only exactly 200 counts as success here, unlike the bytes path; a 201 or 204
                // goes to onFailed.
                final String text = response.body().string();
                final int code = response.code();
                mainHandler.post(() -> {
                    if (code != HttpURLConnection.HTTP_OK) {
                        listener.onFailed("HTTP " + code);
                        return;
                    }
                    // A body that is not a JSON object, including an empty body, is reported
                    // through onFailed with the parser's message.
                    try {
                        listener.onSuccess(new JSONObject(text));
                    } catch (Exception e) {
                        listener.onFailed(String.valueOf(e.getMessage()));
                    }
                });
            }
        });
    }
}
