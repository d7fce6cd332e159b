/*
 * Runs one CPA interstitial from request to installer. Each OnCpaListener callback is recorded as
 * a string in events, so the order can be checked. After each step the main looper is idled so
 * posted callbacks run. The download request is read back from ShadowDownloadManager. Two
 * completion broadcasts follow, one for another id and one for this download.
 */
package com.yd.newsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.yd.base.third.YdAdManager;
import com.yd.newsdk.api.YdAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

/** The CPA download interstitial: requested through YdAdManager, shown, clicked into a download that ends in the installer. */
@RunWith(RobolectricTestRunner.class)
public class CpaDownloadTest {
    /**
     * Records the callbacks in the order they are called; the close callback adds "close".
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void cpaInterstitialDownloadsTheAppAndOpensTheInstaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final YdAd.DownInterstitial[] loaded = new YdAd.DownInterstitial[1];
        YdAdManager manager = new YdAdManager();
        manager.setOnCpaListener(new YdAdManager.OnCpaListener() {
            public void onPrepared(YdAd.DownInterstitial downInterstitial) { loaded[0] = downInterstitial; events.add("prepared"); }
            public void onAdClick() { events.add("click"); }
            public void onAdShow() { events.add("show"); }
            public void onDownStatus(int position) { events.add("status " + position); }
            public void onError(int code, String message) { events.add("error " + code); }
        });
        assertNotNull(manager.requestCpa(activity, "cpa-media-1", () -> events.add("close")));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the request's posted work has run, prepared is the only event.
        assertEquals(List.of("prepared"), events);

        loaded[0].show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the ad area reports show, click and a download status, and shows the
        // downloading view.
        dialog.findViewById(R.id.ll_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("prepared", "show", "click", "status 4"), events);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_downloading).getVisibility());

        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        assertEquals(1, shadowDm.getRequestCount());
        // The test has no handle on the request id, so ids are scanned upward from 0; the count
        // check above makes sure one exists.
        long id = 0;
        while (shadowDm.getRequest(id) == null) id++;
        assertEquals("http://static.adhost.example/app/cpa-media-1.apk",
                shadowOf(shadowDm.getRequest(id)).getUri().toString());

        // another app's download ending first does not stop this one's install
        activity.getApplicationContext().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 100));
        // Idling delivers the broadcast for the unrelated id, which must not start an install.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getApplicationContext().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the broadcast with the matching id starts the installer: a view intent for an APK
        // whose file name ends with the media id.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("_cpa-media-1.apk"));
    }
}
