/*
 * Both broadcast hooks take the same single step: start MainActivity and then post the "gotoJob"
 * event for the main screen to react to.
 */
package com.talberen.dustcatcher.app;

import android.content.Context;
import android.content.Intent;

import com.library.common.utils.EventBusUtils;
import com.talberen.dustcatcher.ui.activity.MainActivity;
import com.yd.base.callback.event.TaskIntentBroadcastReceiver;

/**
 * The task centre's broadcasts to the app: the task and the sign-in actions (sent by a withdraw
 * condition's button) bring the launcher screen back and show its task tab.
 */
public class TaskReceiver extends TaskIntentBroadcastReceiver {

    @Override
    protected void launchTask(Context context, Intent intent) {
        showTaskTab(context);
    }

    @Override
    protected void launchSignInTask(Context context, Intent intent) {
        showTaskTab(context);
    }

    private static void showTaskTab(Context context) {
        // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP together
        // with SINGLE_TOP brings an existing MainActivity forward and drops the screens above it
        // instead of creating a second one.
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        EventBusUtils.postEvent("gotoJob");
    }
}
