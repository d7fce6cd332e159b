/*
 * Holds process-wide identity values and a click debounce. getVirtualUserId saves any set channel
 * and user id through UserDataStorage, then falls back to the saved vuid and finally to the
 * storage's device id.
 */
package com.yd.common.util;

import android.text.TextUtils;

import com.yd.config.utils.LogcatUtil;

public class CommonUtil {
    private static String userId;
    /**
     * Millisecond time of the last isValidClick call, shared by every caller.
     */
    private static long lastClickTime;

    public static String channelId;
    public static String nickname;

    public static void setVuid(String vuid) {
        userId = vuid;
    }

    /**
     * 虚拟uid
     */
    public static String getVirtualUserId() {

        if (!TextUtils.isEmpty(channelId)) UserDataStorage.getInstance().putChannel(channelId);
        if (!TextUtils.isEmpty(userId)) UserDataStorage.getInstance().putVuid(userId);

        LogcatUtil.d("YdSDK-T", "UserId: " + userId + "\nchannel: " + channelId);
        // 未设置UserId时使用已保存的vuid
        if (TextUtils.isEmpty(userId)) {
            userId = UserDataStorage.getInstance().getVuid();
        }
        //随机一个虚拟UserId
        if (TextUtils.isEmpty(userId)) {
            // This can still be empty or null when the channel has no dash, since getDeviceId then
            // builds no id.
            userId = UserDataStorage.getInstance().getDeviceId();
        }
        LogcatUtil.d("YdSDK-T", "UserId: " + userId + "\nchannel: " + channelId);
        return userId;
    }

    public static boolean isValidClick() {
        boolean isValid;
        long now = System.currentTimeMillis();
        //重复性
        if (now - lastClickTime < 2000) {
            isValid = false;
        } else {
            isValid = true;
        }
        lastClickTime = now;
        return isValid;
    }
}
