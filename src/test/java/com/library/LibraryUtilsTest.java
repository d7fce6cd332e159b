/*
 * Exercises the library's helpers under Robolectric, with BaseApp as the application. It covers
 * the signed request parameter built by BaseMethod and split by SignUtil, Gson parsing into
 * ReturnValue, map signatures and text length. It also covers cache size and clearing, size
 * formatting, the version name, the external storage path and logging behind the static Const.log
 * switch.
 */
package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import com.library.base.app.BaseApp;
import com.library.common.Const;
import com.library.common.utils.FileUtils;
import com.library.common.utils.LogUtils;
import com.library.common.utils.PhoneUtils;
import com.library.common.utils.ReturnValue;
import com.library.common.utils.SaveFileUtils;
import com.library.common.utils.StringUtils;
import com.library.common.utils.encryption.SignatureUtils;
import com.library.network.util.BaseMethod;
import com.library.network.util.GsonUtil;
import com.library.network.util.SignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** Job A11: the library's signing, parsing, file and text helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class LibraryUtilsTest {

    @Test
    public void signedDataParameterSplitsBackIntoItsParts() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("phone", "13800000000");
        // EncryptionParameters packs the map and the extra argument into one string.
        // SignUtil.getParams splits it into four parts: a 13-character part, a 16-character part,
        // the map as JSON, and a last part that is only checked to be present.
        String data = BaseMethod.EncryptionParameters(map, "7");
        String[] parts = SignUtil.getParams(data);
        assertEquals(4, parts.length);
        assertEquals(13, parts[0].length());
        assertEquals(16, parts[1].length());
        assertEquals("{\"phone\":\"13800000000\"}", parts[2]);
        assertNotNull(parts[3]);
        // EncryptionParameters2 returns a map whose data entry holds the same JSON, without the
        // other parts.
        assertEquals("{\"phone\":\"13800000000\"}", BaseMethod.EncryptionParameters2(map).get("data"));
    }

    @Test
    public void jsonParsingAndSignatures() {
        ReturnValue value = GsonUtil.parseJsonWithGson("{\"code\":\"0\",\"message\":\"ok\",\"data\":\"x\"}");
        assertEquals("0", value.getCode());
        assertEquals("x", value.getData());
        assertEquals(2, GsonUtil.parseJsonArrayWithGson("[{\"code\":\"1\"},{\"code\":\"2\"}]", ReturnValue.class).size());

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("b", 2);
        params.put("a", 1);
        // sorted by name, joined as key=value, then the key: MD5 of "a=1b=2key"
        assertEquals(SignatureUtils.encrypt("a=1b=2key", true), SignatureUtils.getSignature(params, "key"));
        // Two Latin letters plus one CJK character give 4, so the CJK character counts as 2.
        assertEquals(4, StringUtils.getTextLength("ab\u4e2d"));
    }

    @Test
    public void cacheSizeAndClear() throws Exception {
        BaseApp app = BaseApp.getApp();
        File file = new File(app.getCacheDir(), "x.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        // The 2048 bytes written to the cache directory are reported as 2.00KB with no space.
        // SaveFileUtils.formatSize below writes 1536 bytes as 1.50 KB with a space, so the two
        // helpers format sizes differently.
        assertEquals("2.00KB", FileUtils.getInstance().getTotalCacheSize(app));
        FileUtils.getInstance().clearAllCache();
        assertTrue(!file.exists());
        assertEquals("1.50 KB", SaveFileUtils.formatSize(1536));
        assertEquals("1.0", PhoneUtils.getVersionName(app));
    }

    @Test
    public void sdFilePathIsTheMountedCardsPath() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The shadow storage state is set to mounted first, so getSDFilePath takes the external
        // storage directory.
        assertEquals(Environment.getExternalStorageDirectory().getPath(), SaveFileUtils.getSDFilePath());
    }

    @Test
    public void logUtilsWritesOnlyWhileLogIsOn() {
        ShadowLog.clear();
        // Const.log is static, so the test sets it both ways itself. ShadowLog is cleared first,
        // so exactly one error entry under the tag means the call made with logging off wrote
        // nothing.
        Const.log = false;
        LogUtils.e("tag", "hidden");
        Const.log = true;
        LogUtils.e("tag", "shown");
        assertEquals(1, ShadowLog.getLogsForTag("tag").size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("tag").get(0).type);
    }
}
