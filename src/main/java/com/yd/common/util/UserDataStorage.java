/*
 * Caches channel, virtual user id and device id in one shared instance, loading each from SPUtil
 * on first use and saving updates there under fixed keys. getDeviceId builds its id once from a
 * channel prefix and the first meaningful identifier among OAID, IMEI and Android ID, with a
 * random fallback, then saves it so later calls and restarts reuse it. destory drops the shared
 * instance, so the next getInstance makes a fresh one that reloads from storage.
 */
package com.yd.common.util;

import android.text.TextUtils;

import com.yd.config.utils.Base64Utils;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.OaidUtils;
import com.yd.config.utils.SPUtil;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserDataStorage {


    private static UserDataStorage instance;
    private String deviceId;
    private String channel;
    private String vuid;

    public UserDataStorage() {
    }

    public void destory() {
        instance = null;
    }

    public static UserDataStorage getInstance() {
        // The second check inside the lock stops two threads that both saw null from creating
        // separate instances.
        if (instance == null) {
            synchronized (UserDataStorage.class) {
                if (instance == null) {
                    instance = new UserDataStorage();
                }
            }
        }
        return instance;
    }

    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = SPUtil.getInstance().getString("*R93zYH/FutYBB", "");
        }
        return channel;
    }

    public void putChannel(String channel) {
        this.channel = channel;
        SPUtil.getInstance().putString("*R93zYH/FutYBB", channel);
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SPUtil.getInstance().getString("poR%o4[4MvEM", "");
        }
        if (TextUtils.isEmpty(deviceId)) {
            // Only a channel containing "-" yields an id; otherwise nothing is built or stored.
            // Example: channel "abc-01" gives tag "abc_", so an OAID-based id is "abc_" + its md5
            // + "ydtype101".
            if (!TextUtils.isEmpty(getChannel())) {
                int indexOf = getChannel().indexOf("-");
                if (indexOf != -1 && getChannel().length() > indexOf) {
                    String channelTag = getChannel().substring(0, indexOf) + "_";
                    String imei = DeviceUtil.getImei();
                    String oaid = OaidUtils.getOaid();
                    String androidId = DeviceUtil.getAndroidID();
                    // The suffix records which source was used, tried in order OAID, IMEI, Android
                    // ID, then random.
                    if (!TextUtils.isEmpty(oaid)&&isMeaningfulId(oaid)) {
                        deviceId = channelTag + Base64Utils.md5(OaidUtils.getOaid(), "") + "ydtype101";
                    } else if (!TextUtils.isEmpty(imei)&&isMeaningfulId(imei)) {
                        deviceId = channelTag + Base64Utils.md5(imei, "") + "ydtype102";
                    } else if (!TextUtils.isEmpty(androidId) && isMeaningfulId(androidId)) {
                        deviceId = channelTag + Base64Utils.md5(androidId, "") + "ydtype103";
                    } else {
                        // The random value is only stable because it is saved just below.
                        deviceId = channelTag + Base64Utils.md5(System.currentTimeMillis() + UUID.randomUUID().toString(), "") + "ydtype104";
                    }
                    if (!TextUtils.isEmpty(deviceId)) {
                        SPUtil.getInstance().putString("poR%o4[4MvEM", deviceId);
                    }
                }
            }
        }
        return deviceId;
    }

    // 仅由0和-组成的id视为无效
    private boolean isMeaningfulId(String id){
        // Examples: "0000-00" matches whole, so false; "00ab" first matches "00", which differs
        // from the id, so true; "abc" has no match, so true.
        Pattern pattern = Pattern.compile("[0-]+");
        Matcher matcher = pattern.matcher(id);
        if (matcher.find()) {
            if (TextUtils.isEmpty(matcher.group())) {
                return false;
            }
            return !id.equals(matcher.group());
        } else {
            return true;
        }
    }

    public String getVuid() {
        if (TextUtils.isEmpty(vuid)) {
            vuid = SPUtil.getInstance().getString("[EUDffFJ6qjt7{", "");
        }
        return vuid;
    }


    public void putVuid(String vuid) {
        // An empty value here makes the next getVuid read preferences again.
        this.vuid = vuid;
        SPUtil.getInstance().putString("[EUDffFJ6qjt7{", vuid);
    }

}
