/*
 * Opens the full-screen news feed for a task's user and location. launch packs the task id, user
 * id, location id and channel into intent extras, and onCreate reads them back. It then stores the
 * task id, user id and channel in EmConfig's static state and hands a bare FrameLayout to
 * FullNewsDelegate to fill.
 */
package com.yd.task.custom.centre.old.base.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.yd.base.pojo.TaskPoJo;
import com.yd.em.EmConfig;
import com.yd.em.FullNewsDelegate;

/**
 * The news task screen: the news feed of the task's location, read as the task's user.
 */
public class FullNewsActivity extends FragmentActivity {

    public static void launch(Context context, TaskPoJo taskPoJo, String userId, String locationId, String channel) {
        Intent intent = new Intent(context, FullNewsActivity.class);
        // A null task sends a null task id, which onCreate then writes into EmConfig.taskId.
        intent.putExtra("taskId", taskPoJo == null ? null : taskPoJo.taskId);
        intent.putExtra("userId", userId);
        intent.putExtra("locationId", locationId);
        intent.putExtra("channel", channel);
        // Starting an activity from a context that is not an Activity, such as an application
        // context or a service, needs FLAG_ACTIVITY_NEW_TASK because there is no caller task to
        // join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        Intent intent = getIntent();
        // EmConfig is initialised and given the task, user and channel before the delegate's init
        // runs.
        EmConfig.init(this);
        EmConfig.taskId = intent.getStringExtra("taskId");
        EmConfig.setUserId(intent.getStringExtra("userId"));
        EmConfig.channelId = intent.getStringExtra("channel");
        new FullNewsDelegate().init(this, container, intent.getStringExtra("userId"), intent.getStringExtra("locationId"));
    }
}
