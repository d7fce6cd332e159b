/*
 * Keeps NetWorkMonitorManager's state in step with the system's network callbacks. onAvailable
 * reads the network type again through NetworkUtils.getAPNType with the manager's context and maps
 * 0 to NONE, 1 to WIFI and anything else to GPRS, while onLost sets NONE directly. The remaining
 * callbacks only log, so the stored state changes only on availability or loss.
 */
package com.library.common.utils.net;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge2;

class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    private static final String KEY_NETWORK = "NetWorkMonitor >>> : ";

    /**
     * Shared manager whose state this callback writes and whose context it reads for the type and
     * IP lookups.
     */
    private final NetWorkMonitorManager monitor;

    ConnectivityCallback(NetWorkMonitorManager manager) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        this.monitor = manager;
    }

    @Override
    public void onAvailable(Network network) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        super.onAvailable(network);
        // The type comes from the manager's context, not from the Network argument, so it reflects
        // whatever getAPNType reports at the moment of the callback.
        int networkState = NetworkUtils.getAPNType(monitor.getContext());
        NetWorkState netWorkState;
        // getAPNType: 0 无网络, 1 WIFI, 其他为移动网络
        switch (networkState) {
            case 0:
                netWorkState = NetWorkState.NONE;
                break;
            case 1:
                netWorkState = NetWorkState.WIFI;
                break;
            default:
                netWorkState = NetWorkState.GPRS;
                break;
        }
        monitor.setNetWorkState(netWorkState);
        Log.e(KEY_NETWORK, "网络可用的回调连接成功：" + networkState + "" + NetworkUtils.getIPAddress(monitor.getContext()));
    }

    @Override
    public void onLost(Network network) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        super.onLost(network);
        // Set without calling getAPNType, so losing any network reports NONE until a later
        // onAvailable stores another state.
        monitor.setNetWorkState(NetWorkState.NONE);
        Log.e(KEY_NETWORK, "网络不可用时调用和onAvailable成对出现");
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        // Only logs; maxMsToLive is passed to the superclass and not otherwise used.
        super.onLosing(network, maxMsToLive);
        //在网络连接正常的情况下，丢失数据会有回调 即将断开时
        Log.e(KEY_NETWORK, "在网络连接正常的情况下，丢失数据会有回调 即将断开时");
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        // Capability changes do not update the manager, so a change reported only here leaves the
        // stored state as it was.
        super.onCapabilitiesChanged(network, networkCapabilities);
        // 网络功能更改 满足需求时调用
        Log.e(KEY_NETWORK, "网络功能更改 满足需求时调用");
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        // Link property changes are logged only, with the same stored state kept.
        super.onLinkPropertiesChanged(network, linkProperties);
        //网络连接属性修改时调用
        Log.e(KEY_NETWORK, "网络连接属性修改时调用");
    }

    @Override
    public void onUnavailable() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Unavailability is only logged here, and the manager's state is not reset to NONE.
        super.onUnavailable();
        //网络缺失network时调用
        Log.e(KEY_NETWORK, "网络缺失network时调用");
    }
}
