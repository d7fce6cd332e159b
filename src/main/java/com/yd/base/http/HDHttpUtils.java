/*
 * Every public call builds a Request.Builder through get or post, runs it through headers, and
 * hands it to send with an HDResponseCall wrapping the caller's listener. send builds the request
 * and enqueues it on the one shared client, so no call blocks its caller.
 */
package com.yd.base.http;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The SDK's HTTP client over okhttp3: GET, and POST of a parameter map as a form (each value as its
 * text, a JSONObject as its JSON; null values left out), with the headers of getHeaders(). Answers
 * arrive on the main thread through HDResponseCall.
 */
public class HDHttpUtils {

    /**
     * One client serves every instance, so its connections and threads are reused. Connecting
     * waits up to 15 s and reading up to 30 s.
     */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /** Headers sent with every request; subclasses add theirs. */
    protected Map<String, String> getHeaders() {
        // An empty or null map adds no headers.
        return Collections.emptyMap();
    }

    public void doGet(String url, HDHttpCallbackBytesListener listener) {
        send(get(url), new HDResponseCall(listener));
    }

    public void doGet(String url, HDHttpCallbackStringListener listener) {
        send(get(url), new HDResponseCall(listener));
    }

    public void doGet(String url, OnHttpListener listener) {
        send(get(url), new HDResponseCall(listener));
    }

    public void doPost(String url, Map<String, Object> map, HDHttpCallbackBytesListener listener) {
        send(post(url, map), new HDResponseCall(listener));
    }

    public void doPost(String url, Map<String, Object> map, HDHttpCallbackStringListener listener) {
        send(post(url, map), new HDResponseCall(listener));
    }

    private Request.Builder get(String url) {
        return headers(new Request.Builder().url(url).get());
    }

    /**
     * Each non-null value goes into the form as String.valueOf, so 5 becomes "5". A null map sends
     * an empty form.
     */
    private Request.Builder post(String url, Map<String, Object> map) {
        FormBody.Builder form = new FormBody.Builder();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return headers(new Request.Builder().url(url).post(form.build()));
    }

    private Request.Builder headers(Request.Builder builder) {
        Map<String, String> headers = getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null key or value are skipped. header replaces any earlier header
                // of the same name.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    private void send(Request.Builder builder, HDResponseCall call) {
        Request request;
        try {
            request = builder.build();
        } catch (IllegalArgumentException e) {
            // The request never goes out; the call reports the exception with -1 as its status.
            call.deliverError(-1, e);
            return;
        }
        // HDResponseCall serves as the okhttp Callback, and enqueue runs the request on okhttp's
        // dispatcher threads.
        CLIENT.newCall(request).enqueue(call);
    }

    /**
     * Raw answer: the HTTP status, the body's "code" field (-1 when the body has none) and the body;
     * or the status (-1 without an answer) and the failure.
     */
    public interface OnHttpListener {
        void onResponse(int responseCode, int code, String result);

        void onError(int responseCode, Exception e);
    }
}
