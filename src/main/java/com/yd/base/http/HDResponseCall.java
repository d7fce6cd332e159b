/*
 * Turns an okhttp3 call result into exactly one listener call on the main looper. Each instance
 * holds only one of three listeners, picked by the public constructor it was built with. Both
 * onResponse and onFailure post through main, and every error goes through deliverError with the
 * HTTP status, or -1 when there was no answer. A 2xx body is decoded once as UTF-8 and shared by
 * all three listener kinds.
 */
package com.yd.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * okhttp3 callback of HDHttpUtils: reads the answer and hands it to the string, bytes or raw
 * listener on the main thread. A status outside 2xx is an error.
 */
public class HDResponseCall implements Callback {

    /**
     * Static, so one setContext call covers every callback; while it is null, main falls back to
     * Looper.getMainLooper().
     */
    private static Context context;

    private final HDHttpCallbackStringListener stringListener;
    private final HDHttpCallbackBytesListener bytesListener;
    private final HDHttpUtils.OnHttpListener httpListener;

    /** The application context whose main looper the answers are posted to. */
    public static void setContext(Context context) {
        HDResponseCall.context = context;
    }

    public HDResponseCall(HDHttpCallbackStringListener listener) {
        this(listener, null, null);
    }

    public HDResponseCall(HDHttpCallbackBytesListener listener) {
        this(null, listener, null);
    }

    public HDResponseCall(HDHttpUtils.OnHttpListener listener) {
        this(null, null, listener);
    }

    private HDResponseCall(HDHttpCallbackStringListener stringListener, HDHttpCallbackBytesListener bytesListener, HDHttpUtils.OnHttpListener httpListener) {
        this.stringListener = stringListener;
        this.bytesListener = bytesListener;
        this.httpListener = httpListener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure has no HTTP status, so an OnHttpListener receives -1.
        deliverError(-1, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        final int status = response.code();
        final byte[] bytes;
        try {
            // The whole body is read before the status is checked, so an error answer is drained
            // too; a failed read is reported with the real status.
            bytes = response.body().bytes();
        } catch (IOException e) {
            deliverError(status, e);
            return;
        } finally {
            // Closing in finally releases the connection on both paths; code(), isSuccessful() and
            // message() read fields already held by the Response object.
            response.close();
        }
        if (!response.isSuccessful()) {
            // For example, status 404 yields an IOException whose message is "HTTP 404 " followed
            // by the server's reason phrase.
            deliverError(status, new IOException("HTTP " + status + " " + response.message()));
            return;
        }
        // Always decoded as UTF-8, whatever charset the response declares.
        final String text = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
        // Only the first non-null listener runs; the constructors set just one of them.
        main(() -> {
            if (stringListener != null) {
                stringListener.onSuccess(text);
            } else if (bytesListener != null) {
                bytesListener.onSuccess(bytes);
            } else if (httpListener != null) {
                // The OnHttpListener also receives the body's top-level JSON "code", found by
                // code().
                httpListener.onResponse(status, code(text), text);
            }
        });
    }

    void deliverError(final int status, final Exception e) {
        main(() -> {
            if (stringListener != null) {
                stringListener.onError(e);
            } else if (bytesListener != null) {
                bytesListener.onError(e);
            } else if (httpListener != null) {
                httpListener.onError(status, e);
            }
        });
    }

    /**
     * Returns the top-level "code" of a JSON object body, or -1 if it is absent or not a number.
     * Any body that is not a JSON object also gives -1: {"code":0} gives 0, while the text ok
     * gives -1.
     */
    private static int code(String text) {
        try {
            return new JSONObject(text).optInt("code", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    private static void main(Runnable runnable) {
        // A new Handler is made on each call; posting means listeners never run on the okhttp
        // thread.
        new Handler(context != null ? context.getMainLooper() : Looper.getMainLooper()).post(runnable);
    }
}
