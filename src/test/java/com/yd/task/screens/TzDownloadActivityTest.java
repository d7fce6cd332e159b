/*
 * Follows one app ad through the Tz download task. A task of type 20 opens the download screen,
 * which lists five ads. Tapping an ad's button opens its dialog, and the dialog's action sends a
 * download report to the task centre. The action then starts a FileDownloader download, which runs
 * through a service bound by hand, and asks the installer to open the file. A package-added
 * broadcast for any other package leaves the dialog alone. The matching package leads to an
 * install report that mirrors the download report.
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.base.third.tz.TaskSingleAdDialog;
import com.yd.task.custom.centre.old.base.third.tz.TzDownloadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.TaskScreenRoutes;

/**
 * C15: the download task lists the Tz app ads; an app's dialog reports the download to the task
 * centre, downloads the app, asks the installer to open it and reports the install.
 */
@RunWith(RobolectricTestRunner.class)
public class TzDownloadActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
    }

    /** Android's part for FileDownloader: free storage, and binding its service hands over its binder. */
    private static void bindDownloadService(Application app) {
        // Registers 1024 total, free and available blocks for the external cache dir, so
        // FileDownloader's free-space check on that path finds room.
        ShadowStatFs.registerStats(app.getExternalCacheDir(), 1024, 1024, 1024);
        ComponentName name = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        Intent bind = new Intent().setComponent(name);
        // Creates the separate-process download service inside the test. Its onBind gives the
        // binder that the shadow application hands back when that intent is bound.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, service.onBind(bind));
    }

    @Test
    public void appAdOpensItsDownloadDialog() throws Exception {
        FragmentActivity host = ScreenTestSupport.host();
        TaskPoJo task = new TaskPoJo();
        task.taskId = "t_tz";
        // Type 20 is the task type whose click routes to TzDownloadActivity; the task id is
        // carried through to the screen.
        task.type = 20;
        ScreenTestSupport.clickTask(task, new View(host));
        TzDownloadActivity activity = ScreenTestSupport.started(host, TzDownloadActivity.class);
        RecyclerView ads = activity.findViewById(R.id.tz_rv);
        assertEquals(5, ads.getAdapter().getItemCount());
        // RecyclerView creates its row views only in layout. Measuring and then laying out 1000 ×
        // 3000 px gives room for the first row to exist.
        ads.measure(0, 0);
        ads.layout(0, 0, 1000, 3000);
        View row = ads.getChildAt(0);
        assertEquals("应用 1", ((TextView) row.findViewById(R.id.tz_title_tv)).getText().toString());
        // Only the prefix is checked, because the reward label may carry more text after the
        // amount.
        assertTrue(((TextView) row.findViewById(R.id.tz_reward_tv)).getText().toString().startsWith("+100"));

        row.findViewById(R.id.tz_submit_btn).performClick();
        // The dialog is read from ShadowDialog because the click creates it without returning it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskSingleAdDialog);
        assertEquals("下载体验应用 1", ((TextView) dialog.findViewById(R.id.tm_task_title)).getText().toString());
        TextView action = dialog.findViewById(R.id.tm_task_action);
        Application app = RuntimeEnvironment.getApplication();
        // The app set FileDownloader up at its start (the service created below would do it too).
        assertSame(app, FileDownloadHelper.getAppContext());
        // The binding must be in place before the action is clicked, because the download binds to
        // the service at that point.
        bindDownloadService(app);
        action.performClick();
        // The action disables itself on the first click, so a second tap cannot start another
        // download.
        assertFalse(action.isEnabled());
        // The download report is sent from another thread, so the test waits for the server to
        // record one report.
        ScreenTestSupport.waitFor(() -> !TaskScreenRoutes.appReports(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID).isEmpty());
        List<String> reports = TaskScreenRoutes.appReports(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID);
        assertTrue(reports.get(0).startsWith("download:"));

        // The download's callbacks come to the main looper a few milliseconds apart.
        for (int i = 0; i < 300 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            // Each round sleeps and then idles 20 ms of looper time, for up to 300 rounds, and
            // stops as soon as the installer start is queued.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // By then the button shows the downloaded percentage as a number, matched here by pattern.
        assertTrue(action.getText().toString().matches("已下载\\d+%"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is handed to the installer through a content URI whose authority is the app's
        // package name plus .hd_update.provider.
        assertEquals(app.getPackageName() + ".hd_update.provider", install.getData().getAuthority());
        File apk = new File(app.getExternalCacheDir(), Environment.DIRECTORY_DOWNLOADS + "/" + install.getData().getLastPathSegment());
        // The downloaded file is 1 << 19 = 524288 bytes. Its name is the URI's last path segment,
        // inside the cache dir's downloads folder.
        assertEquals(1 << 19, apk.length());

        // Another app's install is not this one's.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        // Idles once to deliver the broadcast. The dialog still showing shows that the
        // package-added receiver ignores packages other than this ad's.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        // The phone reports the app installed; the adapter reports the install about 3 s later.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tz.app1")));
        // Waiting on the report count, with a list of 2, covers the adapter's delay of about 3 s.
        ScreenTestSupport.waitFor(() -> TaskScreenRoutes.appReports(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID).size() == 2);
        reports = TaskScreenRoutes.appReports(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID);
        // The install report carries the same payload as the download report, with only the prefix
        // changed.
        assertEquals(reports.get(0).replace("download:", "install:"), reports.get(1));
    }
}
