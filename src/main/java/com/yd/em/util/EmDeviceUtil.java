/*
 * Static helpers that read device, network and carrier details. Everything except the Build
 * readers uses EmConfig.context, so EmConfig.init must have run first. Missing values come back as
 * "", "0" or 0, never null.
 */
package com.yd.em.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.yd.em.EmConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息
 */
public class EmDeviceUtil {

    public static int getMobileHeight() {
        return EmConfig.context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 33dp at density 1.5 is 49.5,
        // plus 0.5 gives 50.
        return (int) (dp * EmConfig.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getDeviceSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceMANUFACTURER() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 无读取权限时为空
     */
    public static String getImei() {
        // Any exception, including the security error raised without the phone-state permission,
        // gives "".
        try {
            TelephonyManager tm = (TelephonyManager) EmConfig.context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidID() {
        // A null from the settings provider becomes "".
        String id = Settings.Secure.getString(EmConfig.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 网络类型：0 未知，1 WIFI，2 2G，3 3G，4 4G，5 5G
     */
    public static String getNetworkType() {
        // A missing service, no active network or one not connected all give "0".
        ConnectivityManager cm = (ConnectivityManager) EmConfig.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "0";
        }
        // The connection type is checked before the mobile subtype, so a Wi-Fi link always gives
        // "1".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "1";
        }
        // Only the listed subtypes map to a generation; any other, such as HSDPA or EHRPD, falls
        // through to "0".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5";
            default:
                return "0";
        }
    }

    public static String getIpAddress() {
        try {
            // Walks every interface and address in the order the platform reports them and returns
            // the first IPv4 address that is not loopback; no match or any error gives "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * 运营商：0 未知，1 移动，2 联通，3 电信
     */
    public static int getOperators() {
        // A missing service or a null SIM operator gives 0.
        TelephonyManager tm = (TelephonyManager) EmConfig.context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        // Matched by prefix of the SIM operator string against fixed codes; anything unmatched
        // gives 0.
        if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {
            return 1;
        }
        if (operator.startsWith("46001") || operator.startsWith("46006")) {
            return 2;
        }
        if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
            return 3;
        }
        return 0;
    }
}
