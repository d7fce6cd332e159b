/*
 * A singleton that starts watching connectivity once init runs. It uses a network callback on
 * Lollipop and later or a broadcast receiver on older versions, and keeps the last reported state.
 * It logs each change of that state.
 */
package com.library.common.utils.net;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Log;

/**
 * Watches the network: ConnectivityCallback from Lollipop on, ConnectionChangeReceiver before, each
 * reporting the current kind of network through setNetWorkState.
 */
public class NetWorkMonitorManager {
    private static final NetWorkMonitorManager INSTANCE = new NetWorkMonitorManager();

    private Application application;
    /**
     * NONE until the first report arrives.
     */
    private NetWorkState netWorkState = NetWorkState.NONE;

    public static NetWorkMonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The callback stays registered for the process's life; calling init again adds
            // another one.
            manager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityCallback(this));
        } else {
            application.registerReceiver(new ConnectionChangeReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public Context getContext() {
        return application;
    }

    public void setNetWorkState(NetWorkState state) {
        // Only changes are logged; a repeated state is stored silently.
        if (state != netWorkState) {
            Log.i("NetWorkMonitor", "network " + netWorkState + " -> " + state);
        }
        netWorkState = state;
    }
}
