/*
 * Calls EmApiHelper's request methods against StubServer and checks what reaches each listener.
 * Every listener appends its answer, or the string "failed", to one shared list. next waits for
 * that list to reach a count, and each call is awaited before the next one, so answers line up
 * with calls. setUp resets the EmConfig statics because the tests change them. NewsRoutes exposes
 * the server's counters for calls that have no listener.
 */
package com.yd.em.rest;

import static com.yd.em.EmTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yd.em.EmConfig;
import com.yd.em.h5.OnRewardListener;
import com.yd.em.http.EmHttpUtils;
import com.yd.em.pojo.CatManagerPojo;
import com.yd.em.pojo.FeedPojo;
import com.yd.em.pojo.ImportFlowVo;
import com.yd.em.pojo.TaskAdPojo;
import com.yd.em.pojo.TaskPojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import server.NewsRoutes;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EmApiHelperTest {

    private final List<Object> answers = new ArrayList<>();
    private final EmApiHelper api = EmApiHelper.getInstance();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        EmConfig.init(RuntimeEnvironment.getApplication());
        EmConfig.setUserId("u1");
        // newsType and sdkType are shared statics that tests change, so each test starts them from
        // 0.
        EmConfig.newsType = 0;
        EmConfig.sdkType = 0;
    }

    private OnRequestNewsListener newsListener() {
        return new OnRequestNewsListener() {
            public void success(FeedPojo item) { answers.add(item); }
            public void failed() { answers.add("failed"); }
        };
    }

    private OnRequestAdListener adListener() {
        return new OnRequestAdListener() {
            public void success(TaskAdPojo item) { answers.add(item); }
            public void failed() { answers.add("failed"); }
        };
    }

    private OnRewardListener rewardListener() {
        return new OnRewardListener() {
            public void success(String ts) { answers.add(ts); }
            public void failed() { answers.add("failed"); }
        };
    }

    /**
     * count is 1-based: next(3) waits for a third answer and returns it.
     */
    private Object next(int count) throws InterruptedException {
        await(() -> answers.size() >= count);
        return answers.get(count - 1);
    }

    @Test
    public void requestsReachTheServerAndAnswersTheListeners() throws Exception {
        api.getCat("loc1", new OnRequestCatListener() {
            public void success(CatManagerPojo catManager) { answers.add(catManager); }
            public void failed() { answers.add("failed"); }
        });
        assertEquals(5, ((CatManagerPojo) next(1)).data.size());

        api.getADList("loc1", "1002", 1, "", 1, newsListener());
        // The first page holds 10 items and a startKey, which the second request passes back.
        FeedPojo first = (FeedPojo) next(2);
        assertEquals(10, first.data.size());
        api.getADList("loc1", "1002", 2, first.startKey, 0, newsListener());
        // The second page's first id, "1002-10", shows that it continues where the first page
        // ended.
        assertEquals("1002-10", ((FeedPojo) next(3)).data.get(0).id);

        // These values stay set for the getTask, getConfig and import-flow calls below.
        EmConfig.newsType = 3;
        EmConfig.sdkType = 17;
        api.getTask("u1", "ch", "p1", "f1", new OnRequestTaskListener() {
            public void success(TaskPojo taskPojo) { answers.add(taskPojo); }
            public void failed() { answers.add("failed"); }
        });
        assertEquals("https://api.example/mall/task/completed", ((TaskPojo) next(4)).completeUrl);

        api.getConfig("u1", "ch", "ad-3", adListener());
        assertEquals("https://api.example/static/ad.png", ((TaskAdPojo) next(5)).imageUrl);
        // An empty ad id ends in failed.
        api.getConfig("u1", "ch", "", adListener());
        assertEquals("failed", next(6));

        api.getImportFlow("u1", "p9", new OnRequestImportFlowListener() {
            public void success(ImportFlowVo item) { answers.add(item); }
            public void failed() { answers.add("failed"); }
        });
        assertEquals("https://api.example/flow/p9.html", ((ImportFlowVo) next(7)).url);

        // reportImportFlow takes no listener, so its effect is read from the server's click count.
        int clicks = NewsRoutes.flowClicks("p9");
        api.reportImportFlow("ch", "u1", "p9");
        await(() -> NewsRoutes.flowClicks("p9") == clicks + 1);
    }

    @Test
    public void signedCompletionAndRewardAreCredited() throws Exception {
        EmConfig.channelId = "ch";
        EmConfig.setUserId("u2");
        EmConfig.sdkType = EmApiHelper.SDK_TYPE_TASK_SIGN_IN;
        // requestReportTaskComplete hands the listener the raw response text, so the check looks
        // for a zero code in it; the server credits 10 to u2.
        api.requestReportTaskComplete("t1", rewardListener());
        assertTrue(((String) next(1)).contains("\"code\":0"));
        assertEquals(10, NewsRoutes.reward("u2"));

        EmConfig.newsType = 3;
        TaskPojo task = new TaskPojo();
        task.completeUrl = "https://api.example/mall/task/completed";
        api.reportReward("ch", "u2", task, rewardListener());
        // After the second credit, the total in the response is 20.
        assertTrue(((String) next(2)).contains("\"total\":20"));
    }

    @Test
    public void reportsFailWhenTheTimeStampCannotBeFetched() throws Exception {
        // The private client of the EmHttpUtils singleton is swapped for one whose interceptor
        // throws on every call, so no request can reach the server.
        Field field = EmHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(EmHttpUtils.getInstance());
        field.set(EmHttpUtils.getInstance(), client.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        try {
            // Each of the three reports needs a time stamp first; when that fetch fails, its
            // listener gets failed.
            api.requestReportSingleComplete("https://api.example/single/task/completed?task_id=t1", rewardListener());
            api.requestReportTaskComplete("t1", rewardListener());
            api.reportReward("ch", "u2", new TaskPojo(), rewardListener());
            // Only the count is awaited; the three answers are equal, so their order does not
            // matter.
            next(3);
            assertEquals(List.of("failed", "failed", "failed"), answers);
        } finally {
            // Restoring the original client keeps the shared singleton working for later tests.
            field.set(EmHttpUtils.getInstance(), client);
        }
    }
}
