package com.jd.ad.sdk.report;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Stand-in for the JD SDK's tracking URL sender: fires a GET at each URL, failures are only logged. */
public class UrlTracker {
    public static final String TAG = "JadUrlTracker";
    private final OkHttpClient client = new OkHttpClient();

    public static class Holder {
        public static final UrlTracker INSTANCE = new UrlTracker();
    }

    public void track(String[] urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            Log.i(TAG, "track " + url);
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.w(TAG, "track failed " + url + ": " + e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
    }
}
