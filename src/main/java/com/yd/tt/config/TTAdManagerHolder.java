/*
 * Stores the ad SDK app id and download network type through SPUtil, builds the SDK configuration
 * from them and calls TTAdSdk.init. Callers get a holder from newInstance and call init, which
 * records the network type before initialising so that buildConfig reads the current value. The
 * id, network type and init flag are static, so every holder shares them. The SDK is initialised
 * again only after the id changes or an earlier attempt failed.
 */
package com.yd.tt.config;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.LogcatUtil;
import com.yd.config.utils.SPUtil;

import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TTAdManagerHolder {

    /**
     * Sentinel passed by the two-argument init, meaning the stored network type stays unchanged.
     */
    private final String NODOWNLOADNETWORKTYPE = "NODOWNLOADNETWORKTYPE";
    private static String tDNType;
    /**
     * Set only after TTAdSdk.init returns without throwing, and cleared when a different app id
     * arrives.
     */
    private static boolean isInit;

    private static String tAppId = "";

    public static TTAdManagerHolder newInstance() {
        return new TTAdManagerHolder();
    }

    /**
     * Returns null until an init call has succeeded, so callers must check the result.
     */
    public static TTAdManager get() {
        if (!isInit) {
            return null;
        }
        return
                TTAdSdk.getAdManager();
    }

    public boolean init(Context context, String id) {
        return init(context, id, NODOWNLOADNETWORKTYPE);
    }

    public boolean init(Context context, String id, String downloadNetworkType) {
        setDownloadNetworkType(downloadNetworkType);
        // Falls back to the id saved under "tId", so an empty id argument reuses the last saved
        // one.
        if (TextUtils.isEmpty(tAppId)) {
            tAppId = SPUtil.getInstance().getString("tId", "");
        }
        // A new non-empty id is saved and initialises the SDK on this call.
        if (!TextUtils.isEmpty(id) && !TextUtils.equals(id, tAppId)) {
            SPUtil.getInstance().putString("tId", id);
            tAppId = id;
            isInit = false;
        }
        // With no argument and nothing saved, there is no id to initialise with.
        if (TextUtils.isEmpty(tAppId)) {
            return false;
        }
        if (isInit) {
            return true;
        }
        return doInit(context, tAppId);
    }

    private boolean doInit(Context context, String id) {
        try {
            if (!isInit) {
                TTAdSdk.init(context, buildConfig(id));
                LogcatUtil.d("YdSDK-TT", "init finish, appId: " + id);
                SPUtil.getInstance().putString("tId", id);
                isInit = true;
            }
        } catch (Exception e) {
            isInit = false;
            e.printStackTrace();
        } finally {
            // Returning from finally yields false when TTAdSdk.init throws; the exception is only
            // printed.
            return isInit;
        }
    }

    private TTAdConfig buildConfig(String id) {
        return new TTAdConfig.Builder()
                .appId(id)
                .useTextureView(true)
                .appName(DeviceUtil.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(LogcatUtil.isDebug)
                .directDownloadNetworkType(getDownloadNetworkType())
                .supportMultiProcess(true)
                .asyncInit(true)
                .build();
    }

    /**
     * 保存下载网络类型，传入 NODOWNLOADNETWORKTYPE 时保持原值不变
     *
     * @param type 网络类型字符串，null 视为空
     */
    private void setDownloadNetworkType(String type) {
        type = type == null ? "" : type;
        if (TextUtils.equals(NODOWNLOADNETWORKTYPE, type)) {
            return;
        }

        // Loads the persisted value first so that an unchanged type is not written again.
        if (tDNType == null) {
            tDNType = SPUtil.getInstance().getString("tDNType", "");
        }
        if (!TextUtils.equals(type, tDNType)) {
            tDNType = type;
            SPUtil.getInstance().putString("tDNType", tDNType);
        }
    }

    private int[] getDownloadNetworkType() {
        if (tDNType == null) {
            tDNType = SPUtil.getInstance().getString("tDNType", "");
        }
        HashSet<String> nums = new HashSet<String>();
        // For example, "4;5;" gives {4, 5}, while "4;5" gives only {4} because the last digit has
        // no semicolon after it. A multi-digit entry such as "12;" contributes only 2. The HashSet
        // drops duplicates and keeps no order.
        if (!TextUtils.isEmpty(tDNType)) {
            // 取每个分号前的单个数字
            Pattern pattern = Pattern.compile("\\d(?=;)");
            Matcher matcher = pattern.matcher(tDNType);
            while (matcher.find()) {
                nums.add(matcher.group());
            }

            if (!nums.isEmpty()) {
                int[] arr = new int[nums.size()];
                int index = 0;
                for (String numStr : nums) {
                    int num = Integer.parseInt(numStr);
                    // Any 0 among the digits makes the method return null instead of an array.
                    if (num == 0) {
                        arr = null;
                        break;
                    }
                    if (index < nums.size()) {
                        arr[index] = num;
                    }
                    index++;
                }
                return arr;
            }
        }
        // Used when no type is stored or when no digit comes before a semicolon.
        return new int[]{4, 5};
    }

}
