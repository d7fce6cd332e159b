/*
 * Runs task-centre requests through YdUtils and CentreHttpDataStorage against TaskRoutes on
 * StubServer, and reads results back from both the callbacks and TaskRoutes' per-user state. Every
 * test first loads user info, then issues its requests. userInfo and call turn the callback APIs
 * into blocking calls by polling with await.
 */
package com.yd.task.custom.centre.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.library.common.dp.SP;
import com.talberen.dustcatcher.widget.YdUtils;
import com.yd.task.custom.centre.old.adapter.CheckInAdapter;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.other.HDPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;
import com.yd.task.custom.centre.old.base.pojo.user.UserInfoPoJo;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;
import server.TaskRoutes;

/**
 * The task centre's jobs as the app starts them (YdUtils with the stored invite code), against
 * the stand-in task centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CentreJobsTest {

    /**
     * CHANNEL and VUID address this user's balances in TaskRoutes; VUID ends in the same 42 that
     * setUp stores as inviteCode, and the two are kept in step.
     */
    static final String CHANNEL = "ccs_android";
    static final String VUID = "ccs_42";

    FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Server state is cleared so rewards and check-ins from earlier tests do not carry over.
        TaskRoutes.reset();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The invite code is stored before any request is made.
        SP.putString(activity, "inviteCode", "42");
    }

    /**
     * The same polling as in the ad tests, but with a 20 second limit and 5 ms pauses.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The mine tab's figures: the user's reward and cash from the task centre. */
    UserInfoPoJo userInfo() throws InterruptedException {
        AtomicReference<UserInfoPoJo> info = new AtomicReference<>();
        YdUtils.getYdUserInfo(activity, new CentreCustomLaunchManager.OnDataListener() {
            @Override
            public void onSuccess(UserInfoPoJo data) {
                info.set(data);
            }

            @Override
            public void onFailed(Exception e) {
                // Any failure throws AssertionError carrying the request's exception.
                throw new AssertionError(e);
            }
        });
        await(() -> info.get() != null);
        return info.get();
    }

    /**
     * Runs one CentreHttpDataStorage request and blocks until onFinish, returning whatever resort
     * delivered, or null. Errors go into the caller's failure holder, which is never cleared here,
     * so it is read right after the call that set it.
     */
    static <T> T call(java.util.function.Consumer<CentreHttpDataStorage.OnHttpDataListener<T>> request,
                      AtomicReference<Exception> failure) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicBoolean finished = new AtomicBoolean();
        request.accept(new CentreHttpDataStorage.OnHttpDataListener<T>() {
            @Override
            public void resort(T data) {
                result.set(data);
            }

            @Override
            public void error(Exception e) {
                failure.set(e);
            }

            @Override
            public void onFinish() {
                finished.set(true);
            }
        });
        // Waiting on onFinish rather than on a result means a request that only errors still
        // returns.
        await(finished::get);
        return result.get();
    }

    @Test
    public void userInfoReachesTheMineTabListener() throws Exception {
        TaskRoutes.setCash(CHANNEL, VUID, "1.5");
        UserInfoPoJo info = userInfo();
        // Cash stored as 1.5 comes back with two decimals.
        assertEquals("1.50", info.getIncomeCash());
        assertEquals("0", info.getIncomeReward());
        assertEquals("金币", info.getRewardUnit());
    }

    @Test
    public void checkInIsOnceADayAndItsVideoDoublesTheReward() throws Exception {
        // User info is loaded first, as in the other tests, before any task-centre request.
        userInfo();
        AtomicReference<Exception> failure = new AtomicReference<>();
        EventSuccessPoJo reward = call(listener -> new CentreHttpDataStorage().requestCheckIn(listener), failure);
        assertEquals("10", reward.reward);
        assertEquals(10, TaskRoutes.reward(CHANNEL, VUID));

        // The result is discarded, so T is given explicitly. The second check-in fails, and the
        // unchanged total shows nothing was paid.
        CentreJobsTest.<EventSuccessPoJo>call(listener -> new CentreHttpDataStorage().requestCheckIn(listener), failure);
        assertEquals("今日已签到", failure.get().getMessage());
        assertEquals(10, TaskRoutes.reward(CHANNEL, VUID));

        HDPoJo home = call(listener -> new CentreHttpDataStorage().requestHomePageData(listener), failure);
        assertTrue(home.checkInPoJo.isCheckIn);
        CheckInAdapter adapter = new CheckInAdapter();
        adapter.setData(home.checkInPoJo);
        AtomicBoolean refreshed = new AtomicBoolean();
        // The listener fires when the adapter refreshes after the sign-in video report, by which
        // point the doubled reward is in place: 10 + 10 = 20.
        adapter.setDataListener(() -> refreshed.set(true));
        adapter.requestSignVideoReport();
        await(refreshed::get);
        assertEquals(20, TaskRoutes.reward(CHANNEL, VUID));
    }

    @Test
    public void updateReportsTheNickname() throws Exception {
        userInfo();
        // The nickname update is only visible through TaskRoutes, so the wait is on the server's
        // stored value.
        YdUtils.updataUser("Tom", activity);
        await(() -> "Tom".equals(TaskRoutes.nickname(CHANNEL, VUID)));
    }
}
