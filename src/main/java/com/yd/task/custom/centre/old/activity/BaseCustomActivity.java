/*
 * Gives each task-centre screen one lazily created YdAdManager. The manager is destroyed and
 * dropped in onDestroy after the base class has run its own teardown, so a later getAdManager call
 * would build a fresh one.
 */
package com.yd.task.custom.centre.old.activity;

import com.yd.base.base.BaseActivity;
import com.yd.base.third.YdAdManager;

/**
 * Base of the task-centre screens: a BaseActivity with one ad manager for its videos, destroyed
 * with the screen.
 */
public abstract class BaseCustomActivity extends BaseActivity {

    private YdAdManager adManager;

    public YdAdManager getAdManager() {
        if (adManager == null) {
            adManager = new YdAdManager();
        }
        return adManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
    }
}
