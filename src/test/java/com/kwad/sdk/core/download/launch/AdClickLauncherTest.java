/*
 * Drives AdClickLauncher with one AdTemplate that holds a single AdInfo carrying a landing URL and
 * a video URL. It counts FinishListener calls and reads the activities Robolectric records as
 * started. handleAdClick's int result is checked: 0 for a page ad opened directly, and 1 or 2 when
 * an AdClickHandler takes a download ad. openAdPage picks a video intent when landingPageType is
 * 1, and a wrapper web page when a download ad has an interact URL. A click within about a second
 * of the previous one is ignored, so tests sleep before clicking again.
 */
package com.kwad.sdk.core.download.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.kwad.sdk.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdClickLauncherTest {
    private Application app;
    private AdTemplate template;
    private AdInfo info;
    private int finished;
    /**
     * Counts finishes, so each test compares it with the number of clicks that went through, not
     * the number attempted.
     */
    private final AdClickLauncher.FinishListener listener = () -> finished++;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        template = new AdTemplate();
        info = new AdInfo();
        info.adConversionInfo.h5Url = "https://ad.example/landing";
        info.adConversionInfo.videoUrl = "https://ad.example/video.mp4";
        template.adInfoList.add(info);
        // The repeated-click window outlives the test instance, so without this sleep the first
        // click of a test could fall inside the previous test's window and be dropped.
        SystemClock.sleep(1000); // past the repeated-click window of the previous click
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pageAdClickOpensLandingPage() {
        assertEquals(0, AdClickLauncher.handleAdClick(app, template, listener, null, true));
        assertEquals(1, finished);
        assertEquals("https://ad.example/landing", nextStarted().getDataString());
    }

    @Test
    public void downloadAdClickGoesToHandlerAndHoldsFinishWhileDownloading() {
        info.adBaseInfo.adOperationType = 1;
        AdClickHandler handler = new AdClickHandler(template);
        // A download ad (adOperationType 1) given a handler returns 1 and finishes once.
        assertEquals(1, AdClickLauncher.handleAdClick(app, template, listener, handler, true));
        assertEquals(1, finished);
        // With status 2 the handler path returns 2 and moves the status to 3, and the listener is
        // not called, so finished stays at 1.
        info.status = 2;
        assertEquals(2, AdClickLauncher.handleAdClick(app, template, listener, handler, true));
        assertEquals(3, info.status);
        assertEquals(1, finished);
        // A download ad with a null handler returns 0 without finishing and without starting any
        // activity, as the final assertNull shows.
        assertEquals(0, AdClickLauncher.handleAdClick(app, template, listener, null, true));
        assertEquals(1, finished);
        assertNull(nextStarted());
    }

    @Test
    public void openAdPageChoosesVideoOrWrapperPageAndSkipsRepeatedClick() {
        info.adConversionInfo.landingPageType = 1;
        AdClickLauncher.openAdPage(app, template, listener, null, false);
        Intent video = nextStarted();
        assertEquals("video/*", video.getType());
        // This second call lands inside the repeated-click window: nothing is started and the
        // count stays at 1.
        AdClickLauncher.openAdPage(app, template, listener, null, false);
        assertNull(nextStarted());
        assertEquals(1, finished);

        SystemClock.sleep(1000);
        info.adBaseInfo.adOperationType = 1;
        info.adConversionInfo.interactUrl = "https://ad.example/interact";
        // Once the window has passed, a download ad with an interact URL opens the wrapper page.
        // The page gets that URL as its data and KEY_TYPE 4, and the listener fires a second time.
        AdClickLauncher.openAdPage(app, template, listener, new AdClickHandler(template), false);
        Intent wrapper = nextStarted();
        assertEquals("https://ad.example/interact", wrapper.getDataString());
        assertEquals(4, wrapper.getIntExtra(AdWebViewActivityProxy.KEY_TYPE, -1));
        assertEquals(2, finished);
    }

    @Test
    public void downloadAdWithLandingVideoOpensVideoOnlyWhenNotHandled() {
        info.adBaseInfo.adOperationType = 1;
        info.adConversionInfo.landingPageType = 1;
        AdClickHandler handler = new AdClickHandler(template);
        AdClickLauncher.openAdPage(app, template, listener, handler, false);
        assertEquals("video/*", nextStarted().getType());
        // After the handler has handled a click, the video is no longer opened for the same ad,
        // though the listener still fires, which brings finished to 2.
        handler.handleClick(app, false);
        SystemClock.sleep(1000);
        AdClickLauncher.openAdPage(app, template, listener, handler, false);
        assertNull(nextStarted());
        assertEquals(2, finished);
    }
}
