package org.jay.launchstarter;

import android.content.Context;

/** Stand-in for the launchstarter library's Task: one piece of start-up work run by a TaskDispatcher. */
public abstract class Task implements Runnable {
    protected Context mContext;

    /** Runs on the dispatcher's caller thread when true, on a worker thread otherwise. */
    public boolean runOnMainThread() {
        return false;
    }
}
