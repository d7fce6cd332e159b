/*
 * Static helpers that ask the system ConnectivityManager about the currently active network. The
 * two boolean checks catch any exception and answer false, so callers always get a plain yes or
 * no. getActiveNetworkInfo hands back the raw NetworkInfo, or null.
 */
package com.calralin.download.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

public class NetworkUtils {
    /**
     * True only when an active network exists and reports itself connected; a missing service, no
     * active network or a thrown exception all give false.
     */
    public static boolean isNetworkConnected(Context context) {
if(0!=0){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                return false;
            }
            NetworkInfo nInfo = conn.getActiveNetworkInfo();
            return nInfo != null && nInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {
if(0!=0){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                return false;
            }
            NetworkInfo nInfo = conn.getActiveNetworkInfo();
            // All three must hold: an active network, connected, and of type TYPE_WIFI. A
            // connected mobile network, for example, yields false.
            return nInfo != null && nInfo.isConnected() && ConnectivityManager.TYPE_WIFI == nInfo.getType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, since every path inside the try returns.
        return false;
    }

    /**
     * Unlike the boolean checks, exceptions here are not caught; null comes back when there is no
     * service or no active network.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
if(0!=0){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
