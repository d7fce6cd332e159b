/*
 * Keeps one shared holder for three per-install values: a vuid, a channel and a derived device id.
 * Each value is cached in a field and backed by HDSPUtil string storage under a fixed key. Getters
 * read the field first and fall back to storage, and setters write both. getDeviceId builds a new
 * id only when none is stored. It reads the channel field directly, so putChannel or getChannel
 * must have filled that field first. destory drops the shared instance, so the next getInstance
 * starts with empty fields that reload from storage when first read.
 */
package com.yd.base.helper;

import android.text.TextUtils;

import com.yd.base.util.HDBase64Utils;
import com.yd.base.util.HDDeviceUtil;
import com.yd.base.util.HDSPUtil;
import com.yd.config.utils.OaidUtils;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YdUserDataStorage {
    /**
     * Type suffixes appended to the device id to record which source was hashed: OAID, IMEI,
     * Android ID or a random value.
     */
    private static final String SUFFIX_OAID = "ydtype101";
    private static final String SUFFIX_IMEI = "ydtype102";
    private static final String SUFFIX_AID = "ydtype103";
    private static final String SUFFIX_UUID = "ydtype104";

    private static YdUserDataStorage instance;

    /**
     * Lazily creates the shared instance with double-checked locking, and returns the same object
     * until destory clears it.
     */
    public static YdUserDataStorage getInstance() {
        if (instance == null) {
            synchronized (YdUserDataStorage.class) {
                if (instance == null) {
                    instance = new YdUserDataStorage();
                }
            }
        }
        return instance;
    }

    private String deviceId;

    private String vuid;

    private String channel;

    public void putVuid(String vuid) {
        this.vuid = vuid;
        HDSPUtil.getInstance().putString("[EUDffFJ6qjt7{", vuid);
    }

    public String getVuid() {
        if (TextUtils.isEmpty(vuid)) {
            // Returns "" when nothing has been stored yet.
            vuid = HDSPUtil.getInstance().getString("[EUDffFJ6qjt7{", "");
        }
        return vuid;
    }

    /**
     * 获取设备ID：渠道前缀 + "_" + OAID/IMEI/AndroidID/随机值的MD5 + 类型后缀
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = HDSPUtil.getInstance().getString("poR%o4[4MvEM", "");
        }
        // A new id is generated only when neither the field nor storage holds one; once generated
        // it is persisted below, so later calls reuse it.
        if (TextUtils.isEmpty(deviceId)) {
            // Without a non-empty channel containing "-", the method returns without building or
            // persisting an id.
            if (!TextUtils.isEmpty(channel)) {
                int index = channel.indexOf("-");
                if (index != -1) {
                    if (channel.length() > index) {
                        // The prefix is the channel text before the first "-". Channel "ab-7"
                        // gives key "ab_", so an OAID-based id reads "ab_" + md5(oaid) +
                        // "ydtype101".
                        String key = channel.substring(0, index) + "_";

                        String imei = HDDeviceUtil.getImei();
                        String oaid = OaidUtils.getOaid();
                        String aid = HDDeviceUtil.getAndroidID();

                        // Sources are tried in the order OAID, IMEI, Android ID. Each must be
                        // non-empty and not made only of '0' and '-', so an OAID of "0000-0000"
                        // falls through to IMEI.
                        if (!TextUtils.isEmpty(oaid) && this.notNullById(oaid)) {
                            deviceId = key + HDBase64Utils.md5(OaidUtils.getOaid(), "") + SUFFIX_OAID;
                        } else if (!TextUtils.isEmpty(imei) && this.notNullById(imei)) {
                            deviceId = key + HDBase64Utils.md5(imei, "") + SUFFIX_IMEI;
                        } else if (!TextUtils.isEmpty(aid) && this.notNullById(aid)) {
                            deviceId = key + HDBase64Utils.md5(aid, "") + SUFFIX_AID;
                        } else {
                            // This fallback hashes the current time plus a random UUID, so the id
                            // stays stable only because it is persisted.
                            deviceId = key + HDBase64Utils.md5(System.currentTimeMillis() + UUID.randomUUID().toString(), "") + SUFFIX_UUID;
                        }

                        if (!TextUtils.isEmpty(deviceId)) {
                            HDSPUtil.getInstance().putString("poR%o4[4MvEM", deviceId);
                        }
                    }
                }
            }
        }
        return deviceId;
    }

    // 判断ID是否不只由0和-组成
    private boolean notNullById(String id) {
        // Only the first run of '0'/'-' is checked. "0-00" matches the whole string and returns
        // false. "a00" matches "00", which differs from the id, and returns true. "abc" has no
        // match and returns true.
        Pattern pattern = Pattern.compile("[0-]+");
        Matcher matcher = pattern.matcher(id);
        if (matcher.find()) {
            if (TextUtils.isEmpty(matcher.group())) return false;
            return !id.equals(matcher.group());
        }
        return true;
    }

    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = HDSPUtil.getInstance().getString("*R93zYH/FutYBB", "");
        }
        return channel;
    }

    public void putChannel(String channel) {
        this.channel = channel;
        HDSPUtil.getInstance().putString("*R93zYH/FutYBB", channel);
    }

    /**
     * 描述: 销毁数据实体
     */
    public void destory() {
        // Only the static reference is cleared; stored values remain and are reloaded lazily by a
        // new instance.
        instance = null;
    }
}
