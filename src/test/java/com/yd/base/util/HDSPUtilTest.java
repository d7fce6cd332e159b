/*
 * Checks that once init is given a preferences name, HDSPUtil writes its values to the
 * SharedPreferences file of that name.
 */
package com.yd.base.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B14: the SDK's preferences go to the file init names. */
@RunWith(RobolectricTestRunner.class)
public class HDSPUtilTest {

    @Test
    public void initWithANameWritesToThatFile() {
        Application app = RuntimeEnvironment.getApplication();
        HDSPUtil.getInstance().init(app, "OTHER_SP");
        try {
            HDSPUtil.getInstance().putString("k", "v");
            assertEquals("v", app.getSharedPreferences("OTHER_SP", Context.MODE_PRIVATE).getString("k", null));
        } finally {
            // HDSPUtil is a shared singleton, so the default init is restored even when the
            // assertion fails; otherwise later tests would keep writing to OTHER_SP.
            HDSPUtil.getInstance().init(app);
        }
    }
}
