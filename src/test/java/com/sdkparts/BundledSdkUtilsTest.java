/*
 * Covers small helpers from the bundled ad and download SDKs, each one in isolation under
 * Robolectric. These are an RSA round trip with Base64-encoded keys, stream and line reading,
 * PrettyTreeMap formatting, a logger that can be switched off, the downloader's delegate callbacks
 * and event reporting, a device id that stays the same between calls, and file-extension and
 * connectivity checks. Logging and event reporting depend on static state (ShadowLog, Logger's
 * switch, AdDownloadController's reporter), so each test clears or sets that state before
 * asserting.
 */
package com.sdkparts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calralin.download.util.FileUtils;
import com.calralin.download.util.NetworkUtils;
import com.jd.ad.sdk.bitmap.PrettyTreeMap;
import com.jd.ad.sdk.util.IoUtils;
import com.jd.ad.sdk.util.Logger;
import com.kwad.sdk.core.crypto.RsaUtils;
import com.mobile.auth.device.DeviceId;
import com.ss.android.ad.api.config.EventReporter;
import com.ss.android.downloadlib.addownload.AdDownloadController;
import com.ss.android.downloadlib.event.DownloadCallbacks;
import com.ss.android.downloadlib.event.EventSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Jobs E1, E7, E8, E9, E10: the utility parts of the bundled SDKs. */
@RunWith(RobolectricTestRunner.class)
public class BundledSdkUtilsTest {

    @Test
    public void rsaEncryptThenDecrypt() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024-bit keys keep generation quick. RsaUtils takes each key as a Base64 string of its
        // encoded form: the public key to encrypt and the private key to decrypt.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        byte[] secret = RsaUtils.encrypt("hello".getBytes(StandardCharsets.UTF_8),
                Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        assertEquals("hello", RsaUtils.decryptToString(secret,
                Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded())));
        // ciphertext made with another key cannot be decrypted: null, not a crash
        KeyPair other = generator.generateKeyPair();
        assertNull(RsaUtils.decryptToString(secret,
                Base64.getEncoder().encodeToString(other.getPrivate().getEncoded())));
        // The failed decryption is expected to write exactly one log entry under the KsAdSDK tag.
        assertEquals(1, ShadowLog.getLogsForTag("KsAdSDK").size());
    }

    @Test
    public void ioLoggerAndPrettyMap() throws Exception {
        assertArrayEquals(new byte[]{1, 2, 3}, IoUtils.readBytes(new ByteArrayInputStream(new byte[]{1, 2, 3})));
        // readLines splits on the newline and keeps no line terminator, so "a\nb" gives a and b.
        assertEquals(List.of("a", "b"), IoUtils.readLines(IoUtils.toInputStream("a\nb")));
        PrettyTreeMap<Integer, String> map = new PrettyTreeMap<>();
        // An empty map prints as parentheses around two spaces.
        assertEquals("(  )", map.toString());
        map.put(2, "b");
        map.put(1, "a");
        // Entries print in key order as {key:value}, separated by a comma and a space, so
        // inserting 2 before 1 still prints 1 first.
        assertEquals("( {1:a}, {2:b} )", map.toString());
        ShadowLog.clear();
        Logger.setEnabled(false);
        Logger.e("off");
        Logger.setEnabled(true);
        Logger.e("on");
        // Matching messages by substring shows the call made while disabled wrote nothing.
        // ShadowLog was cleared above, so entries from earlier tests do not count.
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.contains("on")).count());
        assertEquals(0, ShadowLog.getLogs().stream().filter(l -> l.msg.contains("off")).count());
    }

    @Test
    public void downloaderCallbacksAndEvents() {
        List<String> seen = new ArrayList<>();
        // For the single delegate "a" the test expects only onComplete and no onResult, so only
        // complete is recorded.
        DownloadCallbacks.openDelegate(new String[]{"a"}, new DownloadCallbacks.Callback() {
            @Override
            public void onComplete() {
                seen.add("complete");
            }

            @Override
            public void onResult(String delegateResult) {
                seen.add(delegateResult);
            }
        });
        assertEquals(List.of("complete"), seen);
        // The reporter concatenates type, tag and label. Sending event type 3 with t and l
        // therefore records 3tl as the second entry, after complete.
        EventReporter reporter = (type, tag, label, extra) -> seen.add(type + tag + label);
        AdDownloadController.setEventReporter(reporter);
        EventSender.sendEventType3("t", "l", null);
        assertEquals("3tl", seen.get(1));
        AdDownloadController.setContext(RuntimeEnvironment.getApplication());
        // canHandle is checked only after a context has been set on AdDownloadController, and an
        // https URL is expected to be handled.
        assertTrue(DownloadCallbacks.canHandle("https://x"));
    }

    @Test
    public void deviceIdIsKeptAndNetworkIsRead() {
        Application app = RuntimeEnvironment.getApplication();
        String id = DeviceId.getDeviceId(app);
        assertFalse(id.isEmpty());
        // A second call with the same context must return the same non-empty id.
        assertEquals(id, DeviceId.getDeviceId(app));
        // The extension is taken after the last dot, so a.b.apk gives apk and not b.apk.
        assertEquals("apk", FileUtils.getFileExtension("a.b.apk"));
        // Robolectric's default network is connected, so this is expected to be true.
        assertTrue(NetworkUtils.isNetworkConnected(app));
    }
}
