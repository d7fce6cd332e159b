/*
 * Launches the task centre's screens and requests for the host app. A Builder fixes the master
 * colour and debug flag in a NavigatorPoJo. Every public call first runs init with its channel and
 * vuid, which sets up the preference and device helpers with the application context and stores
 * the user and colour in CentreDataStorage. Only after that does it start the cash or deal screen,
 * request the user info, show the tips dialog or create the task fragment, so the stored user is
 * always the one of the latest call.
 */
package com.yd.task.custom.centre.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.util.HDDeviceUtil;
import com.yd.base.util.HDSPUtil;
import com.yd.deal.DealActivity;
import com.yd.task.custom.centre.old.activity.CashActivity;
import com.yd.task.custom.centre.old.base.dialog.HDHintDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;
import com.yd.task.custom.centre.old.base.pojo.user.UserInfoPoJo;
import com.yd.task.custom.centre.old.base.third.pojo.NavigatorPoJo;
import com.yd.task.custom.centre.old.fragment.CentreTaskFragment;

/**
 * The app's entry to the task centre: each call is made for a channel and user (vuid), which it
 * keeps for the requests, then opens the cash screen, fetches the user info, shows the withdraw
 * tips or hands out the task tab.
 */
public class CentreCustomLaunchManager {

    /**
     * Made by the Builder; init writes the channel and user id into it on every call, so it holds
     * those of the latest call.
     */
    private final NavigatorPoJo navigatorPoJo;

    /**
     * Package-private, so the app gets an instance through Builder.build.
     */
    CentreCustomLaunchManager(NavigatorPoJo navigatorPoJo) {
        this.navigatorPoJo = navigatorPoJo;
    }

    /**
     * The user info answer.
     */
    public interface OnDataListener {
        void onSuccess(UserInfoPoJo data);

        void onFailed(Exception e);
    }

    public static class Builder {
        /**
         * Each Builder owns one NavigatorPoJo, and build passes that same object on, so setters
         * called after build still change the built manager.
         */
        private final NavigatorPoJo navigatorPoJo = new NavigatorPoJo();

        public Builder setMasterColor(String masterColor) {
            navigatorPoJo.setMasterColor(masterColor);
            return this;
        }

        public Builder setDebug(boolean debug) {
            navigatorPoJo.setDebug(debug);
            return this;
        }

        public CentreCustomLaunchManager build() {
            return new CentreCustomLaunchManager(navigatorPoJo);
        }
    }

    /**
     * Keeps the user, colour and debug flag for the task centre's requests and screens.
     */
    void init(Context context, String channel, String vuid) {
        // The application context is used so the helpers keep no reference to the calling
        // activity.
        Context application = context.getApplicationContext();
        HDSPUtil.getInstance().init(application);
        HDDeviceUtil.setContext(application);
        navigatorPoJo.setChannel(channel);
        navigatorPoJo.setUserId(vuid);
        CentreDataStorage.getInstance().putUser(channel, vuid);
        // An empty or unset colour is not written, so this call leaves the stored colour
        // untouched.
        if (!TextUtils.isEmpty(navigatorPoJo.getMasterColor())) {
            CentreDataStorage.getInstance().putMasterColor(navigatorPoJo.getMasterColor());
        }
        HDBaseDataStorage.getInstance().setDebug(navigatorPoJo.isDebug() ? 2 : 3);
    }

    /**
     * Opens the withdraw screen of the task type: 0 the task centre's cash, 1 the deal
     * module's.
     */
    public void launchCustomCash(Activity activity, String channel, String vuid, int taskType) {
        init(activity, channel, vuid);
        // The extra key matches CashActivity.EXTRA_TASK_TYPE, which reads it back with a default
        // of 0.
        Intent intent = new Intent().putExtra("task_type", taskType);
        // Only taskType 1 opens DealActivity; 0 and any other value open CashActivity, so for
        // example 2 opens CashActivity with task_type 2.
        intent.setClass(activity, taskType == 1 ? DealActivity.class : CashActivity.class);
        activity.startActivity(intent);
    }

    public void requestGetUserInfo(Activity activity, String channel, String vuid, final OnDataListener onDataListener) {
        init(activity, channel, vuid);
        // init runs first so the request goes out with this call's channel and user.
        new CentreHttpDataStorage().requestGetUserInfo(new CentreHttpDataStorage.OnHttpDataListener<UserInfoPoJo>() {
            @Override
            public void resort(UserInfoPoJo data) {
                // A null listener is allowed, and the answer is then dropped.
                if (onDataListener != null) {
                    onDataListener.onSuccess(data);
                }
            }

            @Override
            public void error(Exception e) {
                if (onDataListener != null) {
                    onDataListener.onFailed(e);
                }
            }
        });
    }

    /**
     * Shows the user's withdraw tips (tipsTwo) in a hint dialog.
     */
    public void showDialog(final FragmentActivity activity, String channel, String vuid) {
        requestGetUserInfo(activity, channel, vuid, new OnDataListener() {
            @Override
            public void onSuccess(UserInfoPoJo data) {
                // The answer arrives later, so the activity may be closing by then; no dialog is
                // shown on a finishing activity.
                if (activity.isFinishing()) {
                    return;
                }
                EventSuccessPoJo poJo = new EventSuccessPoJo();
                // tipsOne becomes the dialog title and tipsTwo its text.
                poJo.title = data.getTipsOne();
                poJo.tip = data.getTipsTwo();
                Bundle bundle = new Bundle();
                bundle.putSerializable("LJc&mJ$QKCJB89", poJo);
                new HDHintDialogFragment().showDialog(activity.getSupportFragmentManager(), bundle);
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }

    public Fragment getTaskFragment(FragmentActivity activity, String channel, String vuid) {
        // init runs before the fragment exists, so the fragment finds the user and colour already
        // stored.
        init(activity, channel, vuid);
        return new CentreTaskFragment();
    }
}
