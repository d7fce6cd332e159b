/*
 * Drives UserDataStorage's device id and saved user data under Robolectric. Each test sets
 * android_id in the secure settings and a channel, then asks for the id. Every test starts from a
 * cleared UserDataStorage over HDSPUtil's default preferences. Calling destory partway through a
 * test shows which values come back after it.
 */
package com.yd.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.yd.base.util.HDDeviceUtil;
import com.yd.base.util.HDSPUtil;
import com.yd.config.utils.Base64Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad SDK's device id: channel prefix, the first meaningful source and its type suffix, kept once made. */
@RunWith(RobolectricTestRunner.class)
public class UserDataStorageTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HDDeviceUtil.setContext(app);
        // init comes before destory so that the storage works on the default preferences file.
        HDSPUtil.getInstance().init(app);
        // Clears what the previous test left in the singleton, so each test builds its id afresh.
        UserDataStorage.getInstance().destory();
    }

    @Test
    public void androidIdGivesTheIdWhenThereIsNoOaidOrImei() {
        Settings.Secure.putString(app.getContentResolver(), "android_id", "abc123def");
        UserDataStorage.getInstance().putChannel("yd-001");
        // Expected id: the channel text before the dash plus an underscore ("yd-001" gives "yd_"),
        // then the MD5 of the android id, then the suffix for this source.
        assertEquals("yd_" + Base64Utils.md5("abc123def", "") + "ydtype103", UserDataStorage.getInstance().getDeviceId());
    }

    @Test
    public void zerosOnlyIdFallsBackToARandomIdThatIsKept() {
        // An android id made only of zeros and dashes counts as no id, so a random id is made
        // instead.
        Settings.Secure.putString(app.getContentResolver(), "android_id", "0000-0000");
        UserDataStorage.getInstance().putChannel("ab-7");
        String id = UserDataStorage.getInstance().getDeviceId();
        assertTrue(id.startsWith("ab_") && id.endsWith("ydtype104"));
        // The same id comes back after destory, so the random id was kept rather than made again.
        UserDataStorage.getInstance().destory();
        assertEquals(id, UserDataStorage.getInstance().getDeviceId());
    }

    @Test
    public void savedVuidAndChannelOutliveAStartWithoutSetVuid() {
        UserDataStorage.getInstance().putVuid("v42");
        UserDataStorage.getInstance().putChannel("yd-001");
        UserDataStorage.getInstance().destory();
        // Clearing CommonUtil's copies makes both reads go back to what UserDataStorage saved.
        CommonUtil.setVuid(null);
        CommonUtil.channelId = null;
        assertEquals("v42", CommonUtil.getVirtualUserId());
        assertEquals("yd-001", UserDataStorage.getInstance().getChannel());
    }

    @Test
    public void channelWithoutDashGivesNoId() {
        UserDataStorage.getInstance().putChannel("plain");
        // With no dash in the channel, getDeviceId gives the empty string.
        assertEquals("", UserDataStorage.getInstance().getDeviceId());
    }
}
