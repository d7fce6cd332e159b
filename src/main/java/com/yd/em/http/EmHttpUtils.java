/*
 * Singleton over one OkHttpClient: doGet and doPost build a request and enqueue it, OkHttp runs it
 * on its own thread, and the outcome is posted to the main looper so listeners may touch views. A
 * 2xx response delivers the body text; any other status becomes an IOException naming the code,
 * and network failures pass their IOException through.
 */
package com.yd.em.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 资讯组件的网络请求：GET，或以 JSON 提交参数的 POST；结果回到主线程
 */
public class EmHttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final EmHttpUtils INSTANCE = new EmHttpUtils();

    /**
     * One shared client pools connections and threads; connecting and reading each time out after
     * 10 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Every listener call goes through this main-thread handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EmHttpUtils getInstance() {
        return INSTANCE;
    }

    public void doGet(String url, EmHttpCallbackStringListener listener) {
        enqueue(new Request.Builder().url(url).get().build(), listener);
    }

    public void doPost(String url, Map<String, Object> params, EmHttpCallbackStringListener listener) {
        // params becomes a JSON object body; a null map is sent as the JSON text null.
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(params));
        enqueue(new Request.Builder().url(url).post(body).build(), listener);
    }

    private void enqueue(Request request, final EmHttpCallbackStringListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read and the response closed on the OkHttp thread before posting, so
                // the main thread does no I/O and the connection is released.
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 404 calls onError with the message "http 404", while 204
                        // calls onSuccess with a possibly empty body.
                        if (code >= 200 && code < 300) {
                            listener.onSuccess(body);
                        } else {
                            listener.onError(new IOException("http " + code));
                        }
                    }
                });
            }
        });
    }
}
