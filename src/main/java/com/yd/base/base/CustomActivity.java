/*
 * Subclasses override isTopBarTranslucent to opt in, and the event hook only writes to the log
 * after checking both values.
 */
package com.yd.base.base;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.yd.base.util.log.LogUtil;

/**
 * Root of the SDK's screens: a FragmentActivity whose top bar may be translucent, with the
 * analytics event hook its presenters call.
 */
public abstract class CustomActivity extends FragmentActivity {

    /**
     * Whether the top bar runs under the status bar; not by default.
     */
    public boolean isTopBarTranslucent() {
        return false;
    }

    /**
     * Logs an analytics event of this screen.
     */
    public void baiDuAnalyseEvent(String eventId, String label) {
        // Both id and label must be non-empty; otherwise only an error line is logged.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(label)) {
            LogUtil.printE("value: is null");
            return;
        }
        // getClass gives the running subclass, so the log names the concrete screen.
        LogUtil.printI(getClass().getSimpleName() + " event " + eventId + ": " + label);
    }
}
