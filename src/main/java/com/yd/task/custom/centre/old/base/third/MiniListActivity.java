/*
 * Mini-program task list screen: launch packs an app id, app secret and user id into extras under
 * the EXTRA_ keys, and onCreate shows only the app id in a plain TextView.
 */
package com.yd.task.custom.centre.old.base.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 小程序任务列表页：带着应用 id、密钥与用户 id 打开
 */
public class MiniListActivity extends Activity {

    /**
     * The extra keys are shared by launch and onCreate and are package-private, so other classes
     * in this package read the same names.
     */
    static final String EXTRA_APP_ID = "appId";
    static final String EXTRA_APP_SECRET = "appSecret";
    static final String EXTRA_USER_ID = "userId";

    public static void launch(Context context, String appId, String appSecret, String userId) {
        Intent intent = new Intent(context, MiniListActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_APP_SECRET, appSecret);
        intent.putExtra(EXTRA_USER_ID, userId);
        // Without an Activity context there is no task to join, so the intent must start a new
        // one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra(EXTRA_APP_ID));
        setContentView(textView);
    }
}
