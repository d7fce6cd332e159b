/*
 * Static wrappers that build task-centre and video launch managers and pass them Const.yd_Channel
 * plus a per-user id. Each call builds a fresh manager with the same master colour, so nothing is
 * kept between calls. Every call takes the user id from getvuid, which reads the stored invite
 * code and yields an empty id when none is saved.
 */
package com.talberen.dustcatcher.widget;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.library.common.Const;
import com.library.common.dp.SP;
import com.yd.launch.TaskLaunchManager;
import com.yd.task.custom.centre.old.CentreCustomLaunchManager;
import com.yd.task.ksvideo.KsLaunchManager;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

public class YdUtils {
    public YdUtils() {
if(this==null){AccessBridge2.access$0();}Exist.started();
    }

    /**
     * Opens the custom cash screen for the given task type, with debug off.
     */
    public  static  void  getYdUserInfoCheck(Activity activity, int taskType){
if(0!=0){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;

        CentreCustomLaunchManager launchManager = new CentreCustomLaunchManager.Builder()
                .setMasterColor("#0CC9D0")
                .setDebug(false)
                .build();
        launchManager.launchCustomCash(activity, Const.yd_Channel, getvuid(activity), taskType);
    }
    public  static  void  getYdUserInfo(Activity activity, CentreCustomLaunchManager.OnDataListener onDataListener){
if(0!=0){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;

        // This builder omits setDebug. Since the method returns nothing, user info reaches the
        // caller only through onDataListener.
        CentreCustomLaunchManager launchManager = new CentreCustomLaunchManager.Builder()
                .setMasterColor("#0CC9D0")
                .build();
        launchManager.requestGetUserInfo(activity, Const.yd_Channel, getvuid(activity),onDataListener);
    }
    public  static  void  getShowDialog(FragmentActivity activity){
if(0!=0){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;

        CentreCustomLaunchManager launchManager = new CentreCustomLaunchManager.Builder()
                .setMasterColor("#0CC9D0")
                .setDebug(false)
                .build();
       launchManager.showDialog(activity,Const.yd_Channel, getvuid(activity));

    }
    public  static  Fragment  getTask(FragmentActivity activity){
if(0!=0){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;

        CentreCustomLaunchManager launchManager = new CentreCustomLaunchManager.Builder()
                .setMasterColor("#0CC9D0")
                .setDebug(false)
                .build();
        // The task fragment is returned unattached; the caller must add it to a container.
        return  launchManager.getTaskFragment(activity,Const.yd_Channel, getvuid(activity));
    }

    public  static  void  YdVideo(FragmentActivity activity, int containerId){
if(0!=0){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;

        // This builder turns debug on and allows hiding the reward, unlike the other managers
        // here.
        KsLaunchManager ksLaunchManager = new KsLaunchManager.Builder()
                .setAllowHideReward(true)
                .setDebug(true)
                .build();
        String vuid = getvuid(activity);
        Fragment customFragment = ksLaunchManager.getCustomFragment(activity, Const.yd_Channel, vuid);
        // Replaces whatever is in containerId. commitAllowingStateLoss lets the commit run even
        // after state is saved, but the change can be lost if the activity is restored.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, customFragment)
                .commitAllowingStateLoss();

    }

    /**
     * The id is Const.yd_Tag followed by the stored invite code; with a saved code "ABC" it
     * becomes yd_Tag + "ABC". With no code saved, it stays "".
     */
    public static String getvuid(Activity activity) {
if(0!=0){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;

        String vuid = "";
        String inviteCode = SP.getString(activity, "inviteCode",  "");
        if (!TextUtils.isEmpty(inviteCode)) {
            vuid = Const.yd_Tag+inviteCode;
        }
        return vuid;
    }

    public static  void updataUser(String nickName,Activity activity){
if(0!=0){AccessBridge2.access$0();}Exist.started();Exist.started = Exist.enabled ? 1 : 0;

        // The nickname goes into the builder, and update then sends it with the channel and this
        // user's id.
        TaskLaunchManager  mTaskLaunchManager = new TaskLaunchManager.Builder()
                .setMasterColor("#0CC9D0")
                .setNickName(nickName)
                .build();
        mTaskLaunchManager.update(Const.yd_Channel, getvuid(activity));
    }

}
