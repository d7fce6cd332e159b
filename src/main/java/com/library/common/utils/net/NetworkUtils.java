/*
 * Reads the active connection from the system ConnectivityManager and, when one is connected,
 * walks the device's network interfaces for an IPv4 address. getIPAddress calls getAPNType first,
 * so both share the same connectivity check, and neither keeps any state between calls.
 */
package com.library.common.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The active network's kind and this device's address. */
public class NetworkUtils {

    /** 0: no network, 1: WIFI, 2: mobile (or any other connected kind). */
    public static int getAPNType(Context context) {
        // A null manager gives a null info on the next line, which is then reported as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected is reported as 0, the same as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** The first IPv4 address of an interface that is up and not loopback, or null while offline. */
    public static String getIPAddress(Context context) {
        if (getAPNType(context) == 0) {
            return null;
        }
        try {
            // Interfaces are tried in the order the platform lists them and the first match wins,
            // so with Wi-Fi and mobile both up the result depends on that order.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!face.isUp() || face.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // IPv6 addresses are skipped; an interface with only IPv6 addresses yields
                    // nothing, and the loop moves on to the next one.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no interface qualifies, or when the enumeration throws and the catch above
        // discards the exception.
        return null;
    }
}
