/*
 * Sends real requests through OkHttpUtils to StubServer and checks the decoded replies. Each call
 * passes a GenericsCallback typed as Res of a map, so the generic type drives how the reply
 * envelope is parsed. The callback stores its result or error in an AtomicReference, and the test
 * pumps the main looper until that reference is filled, because replies are delivered there. The
 * login helper sends an SMS, logs in with the code the server recorded and stores the returned
 * token in SP, and later signed posts carry that token.
 */
package com.library.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonSyntaxException;
import com.library.common.dp.SP;
import com.library.network.callback.GenericsCallback;
import com.yd.base.http.HDHttpCallbackBytesListener;
import com.yd.base.http.HDHttpUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppRoutes;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {
    /** The ResBean envelope the back end answers with. */
    static class Res<T> {
        /**
         * Field names must match the JSON keys of the reply, because Gson fills them by name.
         */
        int errCode;
        String errMsg;
        T payload;
    }

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the callback has answered. */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Gives up after 20 seconds and returns null. A timeout therefore surfaces as a failed
        // assertion or a NullPointerException in the caller.
        long end = System.currentTimeMillis() + 20_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Robolectric runs posted main-looper work only when idled; the short sleep gives the
            // network threads time between idles.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result.get();
    }


    private Res<Map<String, Object>> call(String path, Object... args) throws InterruptedException {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Parameters are named arg1, arg2 and so on in the order given, and the LinkedHashMap
        // keeps that insertion order.
        for (int i = 0; i < args.length; i++) {
            params.put("arg" + (i + 1), args[i]);
        }
        // Typed as Object because it may hold either the reply or the exception. An exception then
        // fails the cast in call with a ClassCastException.
        AtomicReference<Object> result = new AtomicReference<>();
        OkHttpUtils.post(activity, true, "http://api.example:8089" + path, params, new GenericsCallback<Res<Map<String, Object>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result.set(e);
            }

            @Override
            public void onResponse(Res<Map<String, Object>> response, int id) {
                // Replies must be delivered on the main thread; an assertion failure here is
                // thrown inside the callback.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                result.set(response);
            }
        });
        @SuppressWarnings("unchecked")
        Res<Map<String, Object>> res = (Res<Map<String, Object>>) await(result);
        return res;
    }

    private void login(String phone) throws Exception {
        // errCode 0 is what every successful call in these tests returns. smsLogin takes the
        // phone, the code AppRoutes recorded for it and a third value, s1.
        assertEquals(0, call("/api/user/sendMessage", phone).errCode);
        Res<Map<String, Object>> login = call("/api/user/smsLogin", phone, AppRoutes.smsCode(phone), "s1");
        SP.putString(activity, "token", (String) login.payload.get("token"));
    }

    @Test
    public void signedPostsLogInAndCarryTheToken() throws Exception {
        SP.putString(activity, "token", "");
        // With an empty token, basicInfo answers with errCode 105004 instead of data.
        assertEquals(105004, call("/api/user/basicInfo").errCode);
        login("13800000001");
        assertEquals(0, call("/api/user/updateNick", "小明").errCode);
        Res<Map<String, Object>> info = call("/api/user/basicInfo");
        assertEquals("小明", info.payload.get("nickName"));
        // The phone comes back masked, keeping the first three and last four digits.
        assertEquals("138****0001", info.payload.get("phone"));
    }

    @Test
    public void postFileUploadsWithProgressAndTheFileIsServed() throws Exception {
        login("13800000002");
        File file = File.createTempFile("avatar", ".png");
        // 50,000 bytes with a single non-zero byte at index 7, so the round trip below checks the
        // content and not just the length.
        byte[] bytes = new byte[50_000];
        bytes[7] = 42;
        Files.write(file.toPath(), bytes);
        LinkedHashMap<String, String> files = new LinkedHashMap<>();
        files.put("avatar", file.getPath());
        AtomicReference<Res<Map<String, Object>>> result = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        OkHttpUtils.postFile(activity, true, "http://api.example:8089/api/user/updateAvatar", new LinkedHashMap<>(), files,
                new GenericsCallback<Res<Map<String, Object>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onResponse(Res<Map<String, Object>> response, int id) {
                        result.set(response);
                    }
                }, (progress, total, finished) -> done.set(done.get() || finished && progress == total));
        String avatar = (String) await(result).payload.get("avatarImg");
        assertTrue(done.get());

        AtomicReference<byte[]> served = new AtomicReference<>();
        // The avatarImg URL returned by the upload is fetched back with HDHttpUtils, and the
        // served bytes must equal the bytes sent.
        new HDHttpUtils().doGet(avatar, new HDHttpCallbackBytesListener() {
            @Override
            public void onSuccess(byte[] data) {
                served.set(data);
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        assertArrayEquals(bytes, await(served));
    }

    @Test
    public void badBodyAndServerDownReachOnError() throws Exception {
        AtomicReference<Exception> error = new AtomicReference<>();
        GenericsCallback<Res<Map<String, Object>>> callback = new GenericsCallback<Res<Map<String, Object>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                error.set(e);
            }

            @Override
            public void onResponse(Res<Map<String, Object>> response, int id) {
                throw new AssertionError("answered " + response.errCode);
            }
        };
        long notice = AppRoutes.addNotice("t", "c");
        // The notice page is HTML, so parsing it as the Res envelope throws JsonSyntaxException,
        // and that exception reaches onError rather than onResponse.
        OkHttpUtils.post(activity, false, "http://test.example:8089/notice/" + notice + ".html", new LinkedHashMap<>(), callback);
        assertTrue(await(error) instanceof JsonSyntaxException);

        // Cleared so that await waits for the second error instead of returning the first one at
        // once.
        error.set(null);
        // Port 8091 differs from the 8089 used for every other request, so the connection fails
        // and onError gets an IOException.
        OkHttpUtils.post(activity, true, "http://api.example:8091/api/user/basicInfo", new LinkedHashMap<>(), callback);
        assertTrue(await(error) instanceof IOException);
    }
}
