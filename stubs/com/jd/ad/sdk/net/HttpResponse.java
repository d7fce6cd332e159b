package com.jd.ad.sdk.net;

import okhttp3.ResponseBody;

/** Stand-in for the JD SDK's HTTP response: status code and body. */
public class HttpResponse {
    private final int code;
    private final ResponseBody body;

    public HttpResponse(int code, ResponseBody body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public ResponseBody getBody() {
        return body;
    }
}
