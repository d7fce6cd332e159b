/*
 * Turns connectivity-change broadcasts into a NetWorkState on the shared NetWorkMonitorManager.
 * onReceive checks the action, asks NetworkUtils.getAPNType for a numeric type, maps it to NONE,
 * WIFI or GPRS, hands the result to the manager and then logs it with the current IP address.
 */
package com.library.common.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge2;

class ConnectionChangeReceiver extends BroadcastReceiver {
    private static final String KEY_NETWORK = "NetWorkMonitor >>> : ";

    /**
     * Manager that receives every mapped state; it also supplies the context used for the IP
     * lookup in the log line.
     */
    private final NetWorkMonitorManager monitor;

    ConnectionChangeReceiver(NetWorkMonitorManager manager) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        this.monitor = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Broadcasts with any other action leave the manager's state untouched.
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int networkState = NetworkUtils.getAPNType(context);
            NetWorkState netWorkState;
            // getAPNType: 0 无网络, 1 WIFI, 其他为移动网络
            switch (networkState) {
                case 0:
                    netWorkState = NetWorkState.NONE;
                    break;
                case 1:
                    netWorkState = NetWorkState.WIFI;
                    break;
                // Every code other than 0 and 1 counts as mobile data, so a code of 3, for
                // example, becomes GPRS.
                default:
                    netWorkState = NetWorkState.GPRS;
                    break;
            }
            monitor.setNetWorkState(netWorkState);
            // The numeric code and the IP address are concatenated with nothing between them.
            Log.e(KEY_NETWORK,"低版本网络监听-网络发生变化："+networkState+""+ NetworkUtils.getIPAddress(monitor.getContext()));
        }
    }
}
