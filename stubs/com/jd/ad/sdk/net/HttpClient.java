package com.jd.ad.sdk.net;

/** Stand-in for the JD SDK's HTTP client callback. */
public class HttpClient {
    public interface Callback {
        void onResponse(HttpResponse response);

        void onFailure(int exceptionCode, String errorMsg);
    }
}
