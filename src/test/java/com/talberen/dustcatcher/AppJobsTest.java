/*
 * Runs the app's screens end to end under Robolectric against StubServer. It covers one-key login
 * from the SIM number, the mine tab, nickname editing, feedback, notices that open a web page, and
 * the cleaning screen's interstitial ad. It also covers writing an invite code and sharing a
 * poster, account cancellation, and error codes reaching callbacks. Replies arrive on the main
 * looper, so tests click views and then wait on a condition while pumping that looper. Login state
 * lives in SP (token, inviteCode, nickname), which every screen reads.
 */
package com.talberen.dustcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.common.dp.SP;
import com.talberen.dustcatcher.app.Const;
import com.talberen.dustcatcher.model.impl.LoginImpl;
import com.talberen.dustcatcher.model.impl.MineImpl;
import com.talberen.dustcatcher.ui.activity.MainActivity;
import com.talberen.dustcatcher.ui.activity.WebActivity;
import com.talberen.dustcatcher.ui.activity.home.CleanActivity;
import com.talberen.dustcatcher.ui.activity.home.DustActivity;
import com.talberen.dustcatcher.ui.activity.home.MessageListActivity;
import com.talberen.dustcatcher.ui.activity.mine.FeedBackListActivity;
import com.talberen.dustcatcher.ui.activity.mine.InformationActivity;
import com.talberen.dustcatcher.ui.activity.mine.SetActivity;
import com.talberen.dustcatcher.ui.activity.mine.ShareActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.AppRoutes;
import server.StubServer;

/** The app's jobs A2 to A9 through its screens against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * Runs both before and after each test, so the server is started and the bus is reset on both
     * sides of every test.
     */
    @Before
    @After
    public void setUp() throws Exception {
        StubServer.start();
        // Screens of earlier tests are never destroyed; drop their subscriptions to "login".
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Unlike the looser helper in the network test, this one fails the test with "timed out" after
     * 15 seconds instead of returning quietly.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Logs in as the phone's SIM number through the gate's one-key login. */
    static void login(String phone) throws InterruptedException {
        Activity activity = open(Activity.class);
        shadowOf(activity.getSystemService(TelephonyManager.class)).setLine1Number(phone);
        // checkLogin answers false right away for a logged-out user. The await then waits for
        // ischeckLogin to become true once the login has completed.
        assertFalse(Const.checkLogin(activity));
        await(() -> Const.ischeckLogin(activity));
    }

    static <T extends Activity> T open(Class<T> type) {
        // setup moves the activity through create, start and resume, so its views exist before the
        // test uses them.
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void loginThenMineTabFilledFromTheServer() throws Exception {
        MainActivity main = open(MainActivity.class);
        // The number must be set before the head image is tapped, because that tap leads to the
        // login awaited below.
        shadowOf(main.getSystemService(TelephonyManager.class)).setLine1Number("13700000001");
        ((TextView) main.findViewById(R.id.tab_mine)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView code = main.findViewById(R.id.code);
        main.findViewById(R.id.im_head).performClick();
        // Only the prefix is matched here, because the code itself is known only after login has
        // saved it in SP; the next assertion compares the full text.
        await(() -> code.getText().toString().startsWith("邀请码：") && Const.ischeckLogin(main));
        assertEquals("邀请码：" + SP.getString(main, "inviteCode", ""), code.getText().toString());
        assertEquals(SP.getString(main, "nickname", "?"), ((TextView) main.findViewById(R.id.name)).getText().toString());
        android.view.ViewGroup banner = main.findViewById(R.id.ll_banner);
        // The banner is awaited last, and any child view in it is enough.
        await(() -> banner.getChildCount() > 0);
    }

    @Test
    public void checkLoginWithoutTokenOrSimStaysLoggedOut() throws Exception {
        Activity activity = open(MainActivity.class);
        // No token is stored and no SIM number is set, so checkLogin returns false. After the
        // looper has run its pending work, ischeckLogin is still false.
        assertFalse(Const.checkLogin(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Const.ischeckLogin(activity));
    }

    @Test
    public void nicknameChangeSeenInTheNextBasicInfo() throws Exception {
        // Each test logs in with a different number, so each one works on an account of its own on
        // the server.
        login("13700000002");
        InformationActivity info = open(InformationActivity.class);
        TextView name = info.findViewById(R.id.name);
        // Waits until the screen's own load has filled the name field before replacing the text,
        // so the load cannot overwrite the new name.
        await(() -> name.getText().length() > 0);
        name.setText("Dusty");
        info.findViewById(R.id.save).performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        AtomicReference<String> nick = new AtomicReference<>();
        // A fresh MineImpl fetch shows the server kept the nickname, not just the screen.
        new MineImpl().getMine(info, (code, bean) -> nick.set(bean.getNickName()));
        await(() -> nick.get() != null);
        assertEquals("Dusty", nick.get());
    }

    @Test
    public void feedbackSubmittedThenListed() throws Exception {
        login("13700000003");
        FeedBackListActivity feedback = open(FeedBackListActivity.class);
        RecyclerView list = feedback.findViewById(R.id.list);
        // The submit waits until the type spinner has items.
        await(() -> ((android.widget.Spinner) feedback.findViewById(R.id.type)).getCount() > 0);
        ((TextView) feedback.findViewById(R.id.content)).setText("Cleaning is slow");
        feedback.findViewById(R.id.submit).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates child views only when it is measured and laid out, so both happen
        // before getChildAt(0) is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Cleaning is slow", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void noticeTappedOpensItsPage() throws Exception {
        MessageListActivity notices = open(MessageListActivity.class);
        RecyclerView list = notices.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        // The URL must be the test host's notice page for a numeric id, the same form of page the
        // network test posts to.
        assertTrue(url, url.matches("http://test\\.example:8089/notice/\\d+\\.html"));
        // The captured intent is used to start WebActivity directly, and the shadow WebView
        // reports the URL the screen asked it to load.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        // The page is then fetched over a plain URL connection and must contain the title passed
        // as an extra.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(page.contains(intent.getStringExtra("title")));
        }
    }

    @Test
    public void cleaningScreenRequestsItsInterstitial() throws Exception {
        ActivityController<DustActivity> controller = Robolectric.buildActivity(DustActivity.class).setup();
        DustActivity dust = controller.get();
        // interstitial is a private field declared on CleanActivity and is read from the
        // DustActivity instance by reflection.
        java.lang.reflect.Field field = CleanActivity.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        // Waits until the manager reports ready before the click that shows the ad.
        await(() -> {
            try {
                return ((com.yd.base.manager.AdViewInterstitialManager) field.get(dust)).isReady();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // shown and tapped, the ad reaches the screen's listener, which logs each event
        dust.findViewById(R.id.content).performClick();
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The show and click log lines are matched by substring across every ShadowLog entry.
        for (String event : new String[]{"adlog展示", "adlog点击"}) {
            assertTrue(event, org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(event)));
        }
        // Only this test destroys its screen; the others leave theirs alive, which is why the bus
        // is reset around each test.
        controller.destroy();
    }

    @Test
    public void inviteCodeWrittenOnceAndPosterSentToWeChat() throws Exception {
        login("13700000004");
        // The first account's invite code is read from SP, then the token is cleared so that the
        // second login runs as a new user.
        String inviter = SP.getString(RuntimeEnvironment.getApplication(), "inviteCode", "");
        SP.putString(RuntimeEnvironment.getApplication(), "token", "");
        login("13700000005");
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs a package with the name the sent intent is then expected to target.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ShareActivity share = open(ShareActivity.class);
        TextView invite = share.findViewById(R.id.invite);
        invite.setText(inviter);
        // The first tap with the first account's code succeeds. A second tap with the same code
        // gets the other toast, so a code can be written only once per account.
        share.findViewById(R.id.write_code).performClick();
        await(() -> "填写成功".equals(ShadowToast.getTextOfLatestToast()));
        share.findViewById(R.id.write_code).performClick();
        await(() -> "填写失败".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> ((TextView) share.findViewById(R.id.code)).getText().length() > 0);
        share.findViewById(R.id.send_wechat).performClick();
        // Saving in the poster dialog sends the image. The intent must target the installed
        // package and carry non-empty image bytes in its extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertTrue(sent.getByteArrayExtra("_wxobject_imagedata").length > 0);
    }

    @Test
    public void accountCancelledWithTheSmsCodeLogsOut() throws Exception {
        login("13700000006");
        SetActivity set = open(SetActivity.class);
        // The cancellation text shows the masked phone, which confirms the screen loaded the
        // logged-in account.
        await(() -> ((TextView) set.findViewById(R.id.annul_message)).getText().toString().contains("137****0006"));
        set.findViewById(R.id.send_code).performClick();
        // smsCode returns null until the server has recorded a code for this number.
        await(() -> AppRoutes.smsCode("13700000006") != null);
        ((TextView) set.findViewById(R.id.sms_code)).setText(AppRoutes.smsCode("13700000006"));
        set.findViewById(R.id.annul).performClick();
        // A successful cancellation finishes the screen, and after that the login flag is false.
        await(set::isFinishing);
        assertFalse(Const.ischeckLogin(set));
    }

    @Test
    public void serverErrorsReachTheCallbacksCode() throws Exception {
        Activity activity = open(MainActivity.class);
        AtomicReference<Integer> mine = new AtomicReference<>();
        // Both requests are sent before any waiting, on a screen opened in a test that has not
        // logged in.
        new MineImpl().getMine(activity, (code, bean) -> mine.set(code));
        AtomicReference<Integer> sms = new AtomicReference<>();
        new LoginImpl().getSmsLogin("13700000009", "000000", "", activity, (msg, code) -> sms.set(code));
        await(() -> mine.get() != null && sms.get() != null);
        // The callbacks receive the server's errCode unchanged; 105004 is the same code basicInfo
        // gives for an empty token in the network test.
        assertEquals(105004, (int) mine.get());
        assertEquals(100003, (int) sms.get());
        assertFalse(Const.ischeckLogin(activity));
    }
}
