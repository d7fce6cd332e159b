/*
 * Starts the task centre's activities from any context through one shared instance. Every navigate
 * method builds its intent, adding extras where needed, and passes it to start. start sets the
 * target class and adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
package com.yd.task.custom.centre.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.old.activity.DrinkActivity;
import com.yd.task.custom.centre.old.activity.TopNActivity;
import com.yd.task.custom.centre.old.activity.WalkActivity;
import com.yd.task.custom.centre.old.activity.drawview.DrawVideoActivity;
import com.yd.task.custom.centre.old.base.third.tz.TzDownloadActivity;

/**
 * Opens the task centre's task screens.
 */
public class Navigator {

    /**
     * Created lazily on the first getInstance call and kept from then on.
     */
    private static Navigator instance;

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    private void start(Context context, Class<? extends Activity> screen, Intent intent) {
        intent.setClass(context, screen);
        if (!(context instanceof Activity)) {
            // Android needs a new task when an activity is started from a non-activity context
            // such as the application, otherwise startActivity can throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void navigateToTopN(Context context) {
        start(context, TopNActivity.class, new Intent());
    }

    public void navigateToDrink(Context context) {
        start(context, DrinkActivity.class, new Intent());
    }

    public void navigateToWalk(Context context) {
        start(context, WalkActivity.class, new Intent());
    }

    public void navigateToTzDownload(Context context) {
        start(context, TzDownloadActivity.class, new Intent());
    }

    public void navigateToDrawVideoActivity(Context context, TaskPoJo taskPoJo) {
        // The task travels as the extra named task.
        start(context, DrawVideoActivity.class, new Intent().putExtra("task", taskPoJo));
    }

    /**
     * The app-download task of sdk type sdkType: the download task screen with its task id.
     */
    public void navigateToCpa(Context context, String taskId, int sdkType, TaskPoJo taskPoJo) {
        // Opens the same screen as navigateToTzDownload, but with the taskId and sdkType extras.
        start(context, TzDownloadActivity.class, new Intent().putExtra("taskId", taskId).putExtra("sdkType", sdkType));
    }
}
