/*
 * Parses the HTTP layer's raw string reply as JSON into a FastHttpResult and routes it. Code 200
 * goes to the abstract onSuccess along with this handler's RequestParams. Any other code, a parse
 * failure or a transport error goes to onFailure, which does nothing unless overridden.
 */
package com.yd.task.custom.centre.old.adapter;

import com.yd.base.http.HDHttpCallbackStringListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 快速请求回调：应答 {code, msg, data} 中 code 为 200 时回调 onSuccess，否则 onFailure
 */
public abstract class FastHttpHandler implements HDHttpCallbackStringListener {

    /** 请求参数 */
    public static class RequestParams {
        public final Map<String, Object> params = new HashMap<>();
    }

    /** 应答结果 */
    public static class FastHttpResult {
        public int code;
        public String msg;
        public String data;
    }

    /**
     * One params map per handler, starting empty; the same object is passed to every onSuccess
     * call.
     */
    private final RequestParams requestParams = new RequestParams();

    public abstract void onSuccess(RequestParams requestParams, FastHttpResult fastHttpResult);

    public void onFailure(FastHttpResult fastHttpResult) {
    }

    @Override
    public void onSuccess(String data) {
        FastHttpResult result = new FastHttpResult();
        try {
            JSONObject object = new JSONObject(data);
            // optInt gives 0 when code is missing, so such a reply goes to onFailure.
            result.code = object.optInt("code");
            result.msg = object.optString("msg");
            // A missing data key leaves data null; an object value becomes its JSON text, e.g.
            // {"code":200,"data":{"a":1}} gives data {"a":1}.
            result.data = object.has("data") ? String.valueOf(object.get("data")) : null;
        } catch (Exception e) {
            // Text that cannot be parsed is reported as code -1 with the parser's message, so it
            // never reaches onSuccess.
            result.code = -1;
            result.msg = e.getMessage();
        }
        if (result.code == 200) {
            onSuccess(requestParams, result);
        } else {
            onFailure(result);
        }
    }

    @Override
    public void onError(Exception e) {
        FastHttpResult result = new FastHttpResult();
        result.code = -1;
        result.msg = e.getMessage();
        onFailure(result);
    }
}
