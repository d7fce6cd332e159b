/*
 * Forwards tracking events to the EventReporter obtained from AdDownloadController, each method
 * fixing a numeric event type (2, 3 or 6) as the first argument. The reporter is fetched on every
 * call, so events sent while none is available are dropped without error. sendEvent is shorthand
 * for type 6 with no extra JSON.
 */
package com.ss.android.downloadlib.event;

import org.json.JSONObject;

import com.ss.android.ad.api.config.EventReporter;
import com.ss.android.downloadlib.addownload.AdDownloadController;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

public class EventSender {

    public static void sendEventType2(String tag, String label, JSONObject extra) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        EventReporter reporter = AdDownloadController.getEventReporter();
        // No reporter means the event is silently discarded.
        if (reporter == null) {
            return;
        }
        reporter.report(2, tag, label, extra);
    }

    public static void sendEventType3(String tag, String label, JSONObject extra) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        EventReporter reporter = AdDownloadController.getEventReporter();
        if (reporter == null) {
            return;
        }
        reporter.report(3, tag, label, extra);
    }

    public static void sendEventType6(String tag, String label, JSONObject extra) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        EventReporter reporter = AdDownloadController.getEventReporter();
        if (reporter == null) {
            return;
        }
        reporter.report(6, tag, label, extra);
    }

    public static void sendEvent(String event, String label) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Passes null as the extra payload, so the reporter receives only tag and label.
        sendEventType6(event, label, null);
    }
}
