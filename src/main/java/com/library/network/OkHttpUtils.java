/*
 * Builds and sends POST requests through one shared OkHttpClient. The parameters become a single
 * "data" field, either form-encoded or as the first part of a multipart body with files, and the
 * stored token is added as a header before the call is enqueued. Each response is checked and
 * parsed by the callback on OkHttp's worker thread, and then the result or the error is posted to
 * the main looper. post and postFile both go through data, request and enqueue in that order; the
 * only state they share is the client and the token stored in SP.
 */
package com.library.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.library.base.app.BaseApp;
import com.library.common.dp.SP;
import com.library.network.callback.GenericsCallback;
import com.library.network.util.BaseMethod;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * The app's requests to its back end. The parameters go as one form field "data": signed by
 * BaseMethod (length digit, timestamp, salt, JSON, sign joined by a separator) when encrypt is true,
 * plain JSON otherwise. The stored SP "token" goes in the "token" header unless the request is
 * anonymous. Answers reach the GenericsCallback on the main thread.
 */
public class OkHttpUtils {

    /** The key id the request signature is built with. */
    public static final String KEY_ID = "";

    /**
     * One client serves every call, so all requests share its connection pool and dispatcher
     * threads; the 60 s write timeout is what bounds a slow file upload in postFile.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Same as the six-argument overload with anonymous false, so the token header is sent whenever
     * one is stored.
     */
    public static <T> void post(Activity activity, boolean encrypt, String url, LinkedHashMap<String, Object> params, GenericsCallback<T> callback) {
        post(activity, encrypt, url, params, false, callback);
    }

    /** anonymous: the request goes without the stored token (public lists such as the notices). */
    public static <T> void post(Activity activity, boolean encrypt, String url, LinkedHashMap<String, Object> params, boolean anonymous, GenericsCallback<T> callback) {
        // data() runs here on the caller's thread, before the request is queued, so the caller
        // pays any signing cost.
        FormBody body = new FormBody.Builder().add("data", data(params, encrypt)).build();
        enqueue(request(activity, url, anonymous).post(body).build(), callback);
    }

    /** Multipart: the "data" field plus one part per entry of files (part name -> local file path). */
    public static <T> void postFile(Activity activity, boolean encrypt, String url, LinkedHashMap<String, Object> params, LinkedHashMap<String, String> files, GenericsCallback<T> callback, ProgressListener progressListener) {
        // The data field is added first, so it comes before every file part in the body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", data(params, encrypt));
        // files must not be null; an empty map gives a body with only the data part.
        for (Map.Entry<String, String> entry : files.entrySet()) {
            // The path is not checked here; a missing file only shows up when the body is written.
            File file = new File(entry.getValue());
            // Every file goes out as application/octet-stream under its own file name, whatever
            // its real type.
            builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        RequestBody body = builder.build();
        // Without a listener the plain multipart body is sent unwrapped and no progress calls are
        // posted.
        if (progressListener != null) {
            body = new ProgressRequestBody(body, progressListener);
        }
        // Uploads always carry the token when one is stored; there is no anonymous variant of
        // postFile.
        enqueue(request(activity, url, false).post(body).build(), callback);
    }

    private static String data(LinkedHashMap<String, Object> params, boolean encrypt) {
        // A null map is replaced by an empty one, so BaseMethod is never handed null from here.
        Map<String, Object> map = params == null ? new LinkedHashMap<>() : params;
        // The "data" entry of the returned map becomes the field value; String.valueOf turns a
        // missing entry into the text "null" instead of throwing.
        return String.valueOf((encrypt ? BaseMethod.EncryptionParameters2(map, KEY_ID) : BaseMethod.EncryptionParameters2(map)).get("data"));
    }

    private static Request.Builder request(Activity activity, String url, boolean anonymous) {
        Request.Builder builder = new Request.Builder().url(url);
        // Falls back to the application context, so callers may pass a null activity; if that is
        // null too, the token is taken as empty.
        Context context = activity != null ? activity : BaseApp.getApp();
        String token = context == null ? "" : SP.getString(context, "token", "");
        // An empty token adds no header at all rather than an empty one, so logged-out requests
        // look the same as anonymous ones.
        if (!anonymous && !TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return builder;
    }

    private static <T> void enqueue(Request request, final GenericsCallback<T> callback) {
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, which is why
        // every result is handed to main().
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // The id argument is always 0, here and in the other two callback calls.
                main(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException so that it reaches onError like a
                    // network failure; for example, code 500 with the message "Internal Server
                    // Error" gives "HTTP 500 Internal Server Error".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // Parsing runs on the worker thread; a parse exception, or a null body, lands
                    // in the catch below.
                    final T result = callback.parseNetworkResponse(response.body().string());
                    // result is final so that the lambda can capture it for the main-thread post.
                    main(() -> callback.onResponse(result, 0));
                } catch (final Exception e) {
                    main(() -> callback.onError(call, e, 0));
                } finally {
                    // Closed on every path, including after string() has read the body, so the
                    // connection is released.
                    response.close();
                }
            }
        });
    }

    private static void main(Runnable runnable) {
        // A new Handler per call is enough because it only posts; posts to the main looper run in
        // the order they were made.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Reports the bytes written of a request body to the listener on the main thread. */
    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressListener listener;

        ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // This may be -1 when the delegate does not know its length; total is then -1, and
            // done never turns true.
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once, before writing, and every progress call reports against this value.
            final long total = contentLength();
            // Wraps the real sink so that each chunk passing through is counted after it is
            // written.
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counting happens only after the write succeeds, so a failed write is never
                    // reported as progress.
                    super.write(source, byteCount);
                    written += byteCount;
                    // Copied to a final local because written keeps changing before the posted
                    // lambda runs; for example, chunks of 8192 and 4000 bytes of a 12192-byte body
                    // post (8192, 12192, false) and then (12192, 12192, true).
                    final long progress = written;
                    // There is one main-thread post per chunk, so a large upload queues many
                    // progress calls.
                    main(() -> listener.onProgress(progress, total, progress == total));
                }
            };
            // The delegate writes into this buffer, which passes bytes on to the counting sink in
            // chunks.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // Without this flush, the tail left in the buffer would never reach the request, and
            // the final progress call with done true would not be made.
            buffered.flush();
        }
    }
}
