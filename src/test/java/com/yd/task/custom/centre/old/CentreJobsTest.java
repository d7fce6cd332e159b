package com.yd.task.custom.centre.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.library.common.dp.SP;
import com.talberen.dustcatcher.widget.YdUtils;
import com.yd.task.custom.centre.old.adapter.CheckInAdapter;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.deal.DealHistoryItemPoJo;
import com.yd.task.custom.centre.old.base.pojo.other.HDPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;
import com.yd.task.custom.centre.old.base.pojo.user.UserInfoPoJo;

import java.util.List;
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

    static final String CHANNEL = "ccs_android";
    static final String VUID = "ccs_42";

    FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TaskRoutes.reset();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SP.putString(activity, "inviteCode", "42");
    }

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
                throw new AssertionError(e);
            }
        });
        await(() -> info.get() != null);
        return info.get();
    }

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
        await(finished::get);
        return result.get();
    }

    @Test
    public void userInfoReachesTheMineTabListener() throws Exception {
        TaskRoutes.setCash(CHANNEL, VUID, "1.5");
        UserInfoPoJo info = userInfo();
        assertEquals("1.50", info.getIncomeCash());
        assertEquals("0", info.getIncomeReward());
        assertEquals("金币", info.getRewardUnit());
    }

    @Test
    public void taskListLoadsFromTheServer() throws Exception {
        userInfo();
        AtomicReference<Exception> failure = new AtomicReference<>();
        HDPoJo home = call(listener -> new CentreHttpDataStorage().requestHomePageData(listener), failure);
        assertEquals(null, failure.get());
        assertEquals("日常任务", home.taskTeamPoJos.get(0).name);
        assertEquals("t_web", home.taskTeamPoJos.get(0).tasks.get(2).taskId);
        assertEquals(7, home.checkInPoJo.rewards.size());
    }

    @Test
    public void checkInAddsItsRewardOnceADayAndTheVideoDoublesIt() throws Exception {
        userInfo();
        AtomicReference<Exception> failure = new AtomicReference<>();
        EventSuccessPoJo reward = call(listener -> new CentreHttpDataStorage().requestCheckIn(listener), failure);
        assertEquals("10", reward.reward);
        assertEquals(10, TaskRoutes.reward(CHANNEL, VUID));

        CentreJobsTest.<EventSuccessPoJo>call(listener -> new CentreHttpDataStorage().requestCheckIn(listener), failure);
        assertEquals("今日已签到", failure.get().getMessage());
        assertEquals(10, TaskRoutes.reward(CHANNEL, VUID));

        HDPoJo home = call(listener -> new CentreHttpDataStorage().requestHomePageData(listener), failure);
        assertTrue(home.checkInPoJo.isCheckIn);
        CheckInAdapter adapter = new CheckInAdapter();
        adapter.setData(home.checkInPoJo);
        AtomicBoolean refreshed = new AtomicBoolean();
        adapter.setDataListener(() -> refreshed.set(true));
        adapter.requestSignVideoReport();
        await(refreshed::get);
        assertEquals(20, TaskRoutes.reward(CHANNEL, VUID));
    }

    @Test
    public void withdrawAboveTheBalanceIsRefusedAndBelowItIsPaid() throws Exception {
        userInfo();
        TaskRoutes.setCash(CHANNEL, VUID, "0.5");
        AtomicReference<Exception> failure = new AtomicReference<>();
        CentreJobsTest.<String>call(listener -> new CentreHttpDataStorage().requestSubmitPay(0, 1, "0", "w5", null, listener), failure);
        assertEquals("余额不足", failure.get().getMessage());
        assertEquals("0.50", TaskRoutes.cash(CHANNEL, VUID));

        failure.set(null);
        String paid = call(listener -> new CentreHttpDataStorage().requestSubmitPay(0, 1, "0", "w03", null, listener), failure);
        assertNotNull(paid);
        assertEquals(null, failure.get());
        assertEquals("0.20", TaskRoutes.cash(CHANNEL, VUID));
        List<DealHistoryItemPoJo> history = call(listener -> new CentreHttpDataStorage().requestDealHistory(0, 1,
                new TypeToken<List<DealHistoryItemPoJo>>() {
                }.getType(), listener), failure);
        assertEquals(1, history.size());
        assertEquals("0.3", history.get(0).num);
    }

    @Test
    public void updateReportsTheNickname() throws Exception {
        YdUtils.updataUser("Tom", activity);
        await(() -> "Tom".equals(TaskRoutes.nickname(CHANNEL, VUID)));
    }
}
