package com.yd.task.custom.centre.old;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.yd.base.pojo.TaskPoJo;
import com.yd.base.util.log.LogUtil;

/**
 * Opens the task centre's screens by class name, so a screen that is not in this build is skipped
 * (logged) instead of breaking its caller.
 */
public class Navigator {

    public static final String PACKAGE = "com.yd.task.custom.centre.old.";
    public static final String TOP_N = PACKAGE + "activity.TopNActivity";
    public static final String DRINK = PACKAGE + "activity.DrinkActivity";
    public static final String WALK = PACKAGE + "activity.WalkActivity";
    public static final String LUCK_DRAW = PACKAGE + "activity.LuckDrawActivity";
    public static final String IDIOM = PACKAGE + "activity.IdiomActivity";
    public static final String APPLICATION = PACKAGE + "activity.ApplicationActivity";
    public static final String DRAW_VIDEO = PACKAGE + "activity.drawview.DrawVideoActivity";
    public static final String TZ_DOWNLOAD = PACKAGE + "base.third.tz.TzDownloadActivity";
    public static final String CASH = PACKAGE + "activity.CashActivity";
    public static final String DEAL = "com.yd.deal.DealActivity";
    public static final String TASK_FRAGMENT = PACKAGE + "fragment.CentreTaskFragment";

    /** Extra key of the TaskPoJo handed to a task screen. */
    public static final String EXTRA_TASK = "task";
    /** Extra key of the task id handed to a task screen. */
    public static final String EXTRA_TASK_ID = "taskId";

    private static Navigator instance;

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    /**
     * Starts the activity named className with the extras of intent; false when it is not in this
     * build.
     */
    public boolean start(Context context, String className, Intent intent) {
        if (context == null) {
            return false;
        }
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtil.printE("ClassNotFoundException: " + className);
            return false;
        }
        intent.setClassName(context, className);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * A new instance of the fragment named className; an empty fragment when it is not in this
     * build.
     */
    public Fragment fragment(String className) {
        try {
            return (Fragment) Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            LogUtil.printE(className + ": " + e);
            return new Fragment();
        }
    }

    public boolean start(Context context, String className) {
        return start(context, className, new Intent());
    }

    public void navigateToTopN(Context context) {
        start(context, TOP_N);
    }

    public void navigateToDrink(Context context) {
        start(context, DRINK);
    }

    public void navigateToWalk(Context context) {
        start(context, WALK);
    }

    public void navigateToTzDownload(Context context) {
        start(context, TZ_DOWNLOAD);
    }

    public void navigateToDrawVideoActivity(Context context, TaskPoJo taskPoJo) {
        start(context, DRAW_VIDEO, new Intent().putExtra(EXTRA_TASK, taskPoJo));
    }

    /**
     * The app-download task of sdk type sdkType: the download task screen with its task id.
     */
    public void navigateToCpa(Context context, String taskId, int sdkType, TaskPoJo taskPoJo) {
        start(context, TZ_DOWNLOAD, new Intent().putExtra(EXTRA_TASK_ID, taskId).putExtra("sdkType", sdkType));
    }
}
