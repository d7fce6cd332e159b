/*
 * Runs HDHttpUtils against StubServer, which is started before each test. The first test chains
 * posts: send an SMS code, log in with it, then fetch basic info with the token as a header from a
 * subclass. The second checks that a 404 and an unreachable port reach the error callbacks.
 * Callbacks fill AtomicReferences, and await() polls them while draining the main looper, so
 * results delivered on the main thread arrive. The last test replaces BaseHttpDataStorage.doPost
 * to check the completion report's call order and reward.
 */
package com.yd.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.yd.base.pojo.ReportTaskPoJo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HDHttpUtilsTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    /**
     * Returns the value once it is non-null, or after 20 seconds. On timeout it returns null, and
     * callers then fail when they unbox or parse it.
     */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result.get();
    }

    @Test
    public void postSendsTheFormAndTheSubclassHeaders() throws Exception {
        AtomicReference<String> token = new AtomicReference<>();
        Map<String, Object> form = new HashMap<>();
        form.put("data", new JSONObject().put("arg1", "13800000011"));
        // A null entry stays in the form, and the post must still succeed with it present.
        form.put("skipped", null);
        new HDHttpUtils().doPost("http://api.example:8089/api/user/sendMessage", form, new HDHttpCallbackStringListener() {
            @Override
            public void onSuccess(String data) {
                // Read inside the first success callback, so the code is only looked up after
                // sendMessage has answered.
                String code = server.AppRoutes.smsCode("13800000011");
                Map<String, Object> login = new HashMap<>();
                login.put("data", "{\"arg1\":\"13800000011\",\"arg2\":\"" + code + "\"}");
                new HDHttpUtils().doPost("http://api.example:8089/api/user/smsLogin", login, new HDHttpCallbackStringListener() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            token.set(new JSONObject(body).getJSONObject("payload").getString("token"));
                        } catch (Exception e) {
                            throw new AssertionError(body, e);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        throw new AssertionError(e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        await(token);

        AtomicReference<String> info = new AtomicReference<>();
        // Overrides getHeaders so the login token travels as a header. The form itself is null.
        new HDHttpUtils() {
            @Override
            protected Map<String, String> getHeaders() {
                return Collections.singletonMap("token", token.get());
            }
        }.doPost("http://api.example:8089/api/user/basicInfo", null, new HDHttpCallbackStringListener() {
            @Override
            public void onSuccess(String data) {
                info.set(data);
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        JSONObject res = new JSONObject(await(info));
        assertEquals(0, res.getInt("errCode"));
        // The server returns the phone with its middle four digits masked.
        assertEquals("138****0011", res.getJSONObject("payload").getString("phone"));
    }

    @Test
    public void notFoundAndServerDownReachTheErrorCallbacks() throws Exception {
        AtomicReference<Integer> status = new AtomicReference<>();
        // For the 404 path, onError receives the HTTP status as responseCode, and onResponse must
        // not run.
        new HDHttpUtils().doGet("https://service.example/no/such/path", new HDHttpUtils.OnHttpListener() {
            @Override
            public void onResponse(int responseCode, int code, String result) {
                throw new AssertionError(result);
            }

            @Override
            public void onError(int responseCode, Exception e) {
                status.set(responseCode);
            }
        });
        assertEquals(404, (int) await(status));

        AtomicReference<Exception> error = new AtomicReference<>();
        // The test expects nothing to listen on port 8091, so the failure is a connection
        // IOException and not an HTTP status.
        new HDHttpUtils().doGet("http://api.example:8091/x", new HDHttpCallbackStringListener() {
            @Override
            public void onSuccess(String data) {
                throw new AssertionError(data);
            }

            @Override
            public void onError(Exception e) {
                error.set(e);
            }
        });
        assertTrue(await(error) instanceof java.io.IOException);
    }

    @Test
    public void completionReportPostsToItsPathAndHandsOnTheReward() {
        List<String> paths = new ArrayList<>();
        AtomicReference<ReportTaskPoJo> report = new AtomicReference<>();
        // doPost is replaced, so no request leaves the process. The first call answers with a ts
        // and the second with a reward, and paths records the URLs in call order.
        new BaseHttpDataStorage() {
            @Override
            public void doPost(String url, Map<String, Object> map, HDHttpCallbackStringListener listener) {
                paths.add(url);
                listener.onSuccess(paths.size() == 1 ? "{\"data\":{\"ts\":42}}" : "{\"code\":200,\"data\":{\"reward\":\"10\",\"balance\":\"1.00\"}}");
            }
        }.requestCompleteReport(0, null, 17, null, "t1", null, null, null, new BaseHttpDataStorage.OnHttpDataListener<ReportTaskPoJo>() {
            public void resort(ReportTaskPoJo data) { report.set(data); }
            public void error(Exception e) { throw new AssertionError(e); }
        });
        // Two posts in order, getTs and then the completed report, show that the report is only
        // sent after the ts reply.
        assertEquals(Arrays.asList("/task/getTs", "/mall/task/completed"), paths);
        assertEquals("10", report.get().reward);
    }
}
