/*
 * Robolectric tests of how the loader handles responses. A native load must build the ad class
 * matching its AdConfig.AdType. Errors must reach JadNativeAdCallback as "code message" strings in
 * call order. Each outcome must also be reported through EventReporter, and the tests read those
 * reports back from the log under EventReporter.TAG. The main looper stays paused until it is
 * idled, which separates what is delivered synchronously from what is posted.
 */
package com.jd.ad.sdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jd.ad.sdk.config.AdConfig;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.data.AdData;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.nativead.BannerNativeAd;
import com.jd.ad.sdk.nativead.FeedNativeAd;
import com.jd.ad.sdk.nativead.InterstitialNativeAd;
import com.jd.ad.sdk.nativead.SplashNativeAd;
import com.jd.ad.sdk.net.HttpResponse;
import com.jd.ad.sdk.report.EventReporter;
import com.jd.ad.sdk.slot.AdSlotInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlersTest {
    /**
     * Ads and error strings go into one list, so the asserts check the order of delivery as well
     * as the values.
     */
    private final List<Object> results = new ArrayList<>();
    private final JadNativeAdCallback callback = new JadNativeAdCallback() {
        public void nativeAdDidLoad(JadNativeAd ad) { results.add(ad); }
        public void nativeAdDidFail(JadNativeAd ad, JadError error) { results.add(error.code + " " + error.message); }
    };

    private static HttpResponse response(int code, String body) {
        return new HttpResponse(code, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    /**
     * Returns the reports as logged messages, oldest first.
     */
    private List<String> events() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventReporter.TAG)) {
            list.add(item.msg);
        }
        return list;
    }

    @Test
    public void nativeLoadBuildsTheAdKindOfItsType() {
        JadNativeSlot slot = new JadNativeSlot.Builder().setPlacementId("jd-native-1").setImageSize(300, 200).build();
        AdLoadManager manager = new AdLoadManager();
        // Makes one load per enum value, each with the slot id "slot-" plus the value's name. The
        // asserts expect delivery in this order, with FEED fourth.
        for (AdConfig.AdType type : AdConfig.AdType.values()) {
            manager.loadNativeAd(RuntimeEnvironment.getApplication(), slot, callback, "slot-" + type, type);
        }
        // Loaded ads are posted to the main thread, so nothing reaches results until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.get(0) instanceof SplashNativeAd);
        assertTrue(results.get(1) instanceof InterstitialNativeAd);
        assertTrue(results.get(2) instanceof BannerNativeAd);
        assertTrue(results.get(3) instanceof FeedNativeAd);
        assertEquals("slot-FEED", ((JadNativeAd) results.get(3)).slotId);
    }

    @Test
    public void nativeErrorsReachTheCallbackAndTheReports() {
        // An empty placement id, which makes the load below fail with 40001.
        JadNativeSlot slot = new JadNativeSlot.Builder().setPlacementId("").build();
        NativeAdResponseHandler handler = new NativeAdResponseHandler(new AdLoadManager(), System.currentTimeMillis(),
                callback, "s1", 2, AdConfig.AdType.FEED, slot);
        // A 500 reply gives the callback "500 error code: 500". It also logs "s1 1 500 busy 2":
        // the slot id, then a number, the code, the body, and the 2 passed to the constructor.
        handler.onResponse(response(500, "busy"));
        new AdLoadManager().loadNativeAd(RuntimeEnvironment.getApplication(), slot, callback, "s2", AdConfig.AdType.FEED);
        handler.onFailure(-1, "timeout");
        // No idle comes before this assert, so all three failures must be delivered synchronously,
        // in call order.
        assertEquals(List.of("500 error code: 500", "40001 placement id is empty", "-1 timeout"), results);
        List<String> events = events();
        assertEquals("s1 1 500 busy 2", events.get(0));
        assertTrue(events.get(1).startsWith("s1 2 500 "));
        // Events 2 to 4 are not checked here.
        assertTrue(events.get(5).startsWith("s1 3 -1 timeout"));
    }

    @Test
    public void expressLoadDeliversDataOnUiThreadAndReportsBadBody() {
        AdSlotInfo slot = new AdSlotInfo("jd-express-1", 300, 200);
        NativeAdLoader.NativeAdLoadListener listener = new NativeAdLoader.NativeAdLoadListener() {
            public void onAdLoaded(AdData adData, AdSlotInfo slotInfo) { results.add(adData.imageUrls[0]); results.add(slotInfo); }
            public void onError(int code, String msg) { results.add(code); }
        };
        new AdLoadManager().loadExpressAd(RuntimeEnvironment.getApplication(), slot, listener);
        // Express data is posted to the main thread too, so the list stays empty until the idle
        // below.
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(AdLoadManager.AD_IMAGE, slot), results);

        // A null manager is enough for this path. A 200 reply whose body is not JSON reaches
        // onError with 200. It also logs a "-900" report and then a "1 200" report for e1, in that
        // order, as the last two events.
        new ExpressAdResponseHandler(null, System.currentTimeMillis(), listener, "e1", 0, slot)
                .onResponse(response(200, "not json"));
        assertEquals(200, results.get(2));
        List<String> events = events();
        assertTrue(events.get(events.size() - 2).startsWith("e1 2 -900 "));
        assertTrue(events.get(events.size() - 1).startsWith("e1 1 200 "));
    }
}
