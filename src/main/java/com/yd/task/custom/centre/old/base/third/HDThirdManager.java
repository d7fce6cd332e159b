/*
 * Starts third-party SDKs and analytics for task lists, and tracks a step count. bigDataInit runs
 * init on a new thread, which posts each task list to the UI thread of the passed Activity, where
 * initSDK picks a per-SDK routine by sdkCode. Each routine first checks by reflection that the SDK
 * class can be loaded, then that its arguments are non-empty. The Baidu statistics methods also
 * require the activation flag from HDBaseDataStorage. The step count is shared through the step
 * field, written by the StepCounter callback and read by getStepCount.
 */
package com.yd.task.custom.centre.old.base.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.pojo.TaskPoJo;
import com.yd.base.util.log.LogUtil;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.pojo.other.HDPoJo;
import com.yd.task.custom.centre.old.base.pojo.other.TaskTeamPoJo;

import java.lang.ref.WeakReference;
import java.util.List;

public class HDThirdManager {

    private volatile static HDThirdManager instance;

    public HDThirdManager() {
    }

    /**
     * Lazily creates the shared instance with double-checked locking; the volatile field makes the
     * fully built object visible to other threads. The public constructor still allows separate
     * instances.
     */
    public static HDThirdManager getInstance() {
        if (instance == null) {
            synchronized (HDThirdManager.class) {
                if (instance == null) {
                    instance = new HDThirdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once while init runs on a fresh background thread, so callers get no signal of
     * completion.
     */
    public void bigDataInit(Context context, HDPoJo hdPoJo) {
        // 开启新线程进行初始化
        new Thread(new Runnable() {
            @Override
            public void run() {
                init(context, hdPoJo);
            }
        }).start();
    }

    /**
     * context must be an Activity, since it is cast to one to reach runOnUiThread; any other
     * Context throws ClassCastException on the worker thread.
     */
    final void init(Context context, HDPoJo hdPoJo) {
        List<TaskTeamPoJo> list = hdPoJo.taskTeamPoJos;
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            TaskTeamPoJo taskTeam = list.get(i);
            // A null team stops the loop, so later teams are skipped, but the icon task list below
            // is still handled.
            if (taskTeam == null) {
                break;
            }
            final List<TaskPoJo> taskPoJos = taskTeam.tasks;
            WeakReference<Activity> weakReference = new WeakReference<>((Activity) context);
            // The reference is built from context itself, so this returns, ending init, only when
            // context is null.
            if (weakReference.get() == null) {
                return;
            }
            // Each team's tasks are posted separately, so initSDK runs once per team on the UI
            // thread, possibly after init has already returned.
            weakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initSDK(context, taskPoJos);
                }
            });
        }
        List<TaskPoJo> iconTaskPoJos = hdPoJo.iconTaskPoJos;
        // Returning here also skips initStepCounter, so the step counter is registered only when
        // icon tasks exist.
        if (iconTaskPoJos == null || iconTaskPoJos.size() == 0) {
            return;
        }
        WeakReference<Activity> weakReference = new WeakReference<>((Activity) context);
        if (weakReference.get() == null) {
            return;
        }
        weakReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initSDK(context, iconTaskPoJos);
            }
        });
        // Runs on the background thread rather than through runOnUiThread, and may start before
        // the posted initSDK calls execute.
        initStepCounter(context);
    }

    final void initSDK(Context context, List<TaskPoJo> list) {
        if (context == null || list == null) {
            return;
        }
        // The user id joins channel and virtual user id with an underscore, e.g. channel "c1" and
        // id "42" give "c1_42"; it is built once for the whole list.
        String userId = CentreDataStorage.getInstance().getChannel() + "_" +
                CentreDataStorage.getInstance().getVirtualUserId();
        for (int i = 0; i < list.size(); i++) {
            TaskPoJo taskPoJo = list.get(i);
            if (taskPoJo == null) {
                continue;
            }
            String sdkCode = taskPoJo.sdkCode;
            String appId = taskPoJo.appId;
            String secret = taskPoJo.secret;
            String mediaId = taskPoJo.mediaId;
            if (TextUtils.isEmpty(sdkCode)) {
                continue;
            }
            // Codes are matched exactly and case-sensitively: "taoqu-cpa" and "taoqu" share one
            // path, "xianwan" uses appId and secret but not the user id, and unknown codes are
            // ignored.
            switch (sdkCode) {
                case "xianwan":
                    initXianWan(context, appId, secret);
                    break;
                case "midong-cpa":
                    initMiDong(context, appId, userId, secret);
                    break;
                case "taoqu-cpa":
                case "taoqu":
                    // Again relies on context being an Activity, here to obtain its Application.
                    initTaoQu(((Activity) context).getApplication(), appId, userId);
                    break;
                case "juzhang":
                    if (TextUtils.isEmpty(mediaId)) {
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initXianWan(Context context, String appId, String appSecret) {
        // The class check comes before the argument check, so a missing SDK is logged even when
        // the arguments are also empty.
        if (isNotExist("com.xianwan.sdklibrary.helper.XWAdSdk")) {
            LogUtil.printE("ClassNotFoundException: com.xianwan.sdklibrary.helper.XWAdSdk");
            return;
        }
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            LogUtil.printE("null");
            return;
        }
    }

    public void startWXGame(Context context, String appId, String appSecret, String userId) {
        if (isNotExist("com.xianwan.sdklibrary.helper.XWAdSdk")) {
            LogUtil.printE("ClassNotFoundException: com.xianwan.sdklibrary.helper.XWAdSdk");
            return;
        }
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(userId)) {
            LogUtil.printE("null");
            return;
        }
        CentreDataStorage.getInstance().getMasterColor();
    }

    private void initMiDong(Context context, String appId, String userId, String appSecret) {
        if (isNotExist("com.mdad.sdk.mduisdk.AdManager")) {
            LogUtil.printE("ClassNotFoundException: com.mdad.sdk.mduisdk.AdManager");
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(appSecret)) {
            LogUtil.printE("null");
            return;
        }
    }

    public void startMiDongWeChat(Context context, String appId, String appSecret, String userId) {
        if (isNotExist("com.mdad.sdk.mduisdk.AdManager")) {
            LogUtil.printE("ClassNotFoundException: com.mdad.sdk.mduisdk.AdManager");
            return;
        }
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(userId)) {
            return;
        }
        // Reached only when the SDK class loads and all four arguments are non-empty; unlike the
        // other routines, empty arguments here return without logging.
        MiniListActivity.launch(context, appId, appSecret, userId);
    }

    public void startMiDongDown(Context context) {

    }

    private void initTaoQu(Application application, String appId, String userId) {
        if (isNotExist("com.yd.game.YdGameConfig")) {
            LogUtil.printE("ClassNotFoundException: com.yd.game.YdGameConfig");
            return;
        }
        if (application == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)) {
            LogUtil.printE("null");
            return;
        }
    }

    public void startTaoQu(String appId) {
        if (isNotExist("com.yd.game.YdGameConfig")) {
            LogUtil.printE("ClassNotFoundException: com.yd.game.YdGameConfig");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            LogUtil.printE("null");
            return;
        }
    }

    public void startJZGame(Context context, String mediaId, Object userId) {
        if (isNotExist("com.yd.game.sdw.YdSdwGamePage")) {
            LogUtil.printE("ClassNotFoundException: com.yd.game.sdw.YdSdwGamePage");
            return;
        }
    }

    /**
     * If StatService already reports an app key, statistics start directly; otherwise the stored
     * analyse key is used, with the analyse channel or, when that is empty, the general channel.
     * With neither key, nothing starts.
     */
    public void baiDuAnalyseStart(Context context) {
        if (isNotExist("com.baidu.mobstat.StatService")) {
            LogUtil.printE("ClassNotFoundException: com.baidu.mobstat.StatService");
            return;
        }
        if (!HDBaseDataStorage.getInstance().isActivateBaiDuAnalyse()) {
            LogUtil.printE("baidu analyse not activate");
            return;
        }
        if (!TextUtils.isEmpty(StatService.getAppKey(context))) {
            StatService.start(context);
        } else if (!TextUtils.isEmpty(CentreDataStorage.getInstance().getAnalyseAppKey())) {
            String analyseChannel = CentreDataStorage.getInstance().getAnalyseChannel();
            initBaiDuAnalyse(context, CentreDataStorage.getInstance().getAnalyseAppKey(),
                    TextUtils.isEmpty(analyseChannel) ? CentreDataStorage.getInstance().getChannel() : analyseChannel,
                    true);
            StatService.start(context);
        }
    }

    /**
     * Both lifecycle hooks apply the same two gates as baiDuAnalyseStart but do not look for an
     * app key.
     */
    public void baiDuAnalysePause(Activity context) {
        if (isNotExist("com.baidu.mobstat.StatService")) {
            LogUtil.printE("ClassNotFoundException: com.baidu.mobstat.StatService");
            return;
        }
        if (!HDBaseDataStorage.getInstance().isActivateBaiDuAnalyse()) {
            LogUtil.printE("baidu analyse not activate");
            return;
        }
        StatService.onPause(context);
    }

    public void baiDuAnalyseResume(Activity context) {
        if (isNotExist("com.baidu.mobstat.StatService")) {
            LogUtil.printE("ClassNotFoundException: com.baidu.mobstat.StatService");
            return;
        }
        if (!HDBaseDataStorage.getInstance().isActivateBaiDuAnalyse()) {
            LogUtil.printE("baidu analyse not activate");
            return;
        }
        StatService.onResume(context);
    }

    public void initBaiDuAnalyse(Context context, String appKey, String channel, boolean logSwitch) {
    }

    /**
     * Starts at 0 until the first callback arrives; each callback replaces the value rather than
     * adding to it, and getStepCount widens it to long.
     */
    int step;//当前步数

    public void initStepCounter(Context context) {
        if (context == null) {
            LogUtil.printE("null");
            return;
        }
        // The matching teardown is unregister() below, which goes through the same shared
        // StepCounter instance.
        StepCounter.getInstance().register(context, new StepCounter.Callback() {
            @Override
            public void callback(int stepCount) {
                step = stepCount;
            }
        });
    }

    public long getStepCount() {
        return step;
    }

    public void unregister() {
        StepCounter.getInstance().unregister();
    }

    /**
     * Gated like the other Baidu calls, so debug mode cannot be switched while the activation flag
     * is off.
     */
    public void setDebug(boolean isDebug) {
        if (isNotExist("com.baidu.mobstat.StatService")) {
            LogUtil.printE("ClassNotFoundException: com.baidu.mobstat.StatService");
            return;
        }
        if (!HDBaseDataStorage.getInstance().isActivateBaiDuAnalyse()) {
            LogUtil.printE("baidu analyse not activate");
            return;
        }
        StatService.setDebugOn(isDebug);
    }


    /**
     * Returns true when the class cannot be found. Class.forName also initializes a class that is
     * found, and only ClassNotFoundException is caught, so any other loading error propagates to
     * the caller.
     */
    private boolean isNotExist(String className) {
        boolean isNotExist = true;
        try {
            Class clazz;
            clazz = Class.forName(className);
            if (clazz != null) {
                isNotExist = false;
            }
        } catch (ClassNotFoundException e) {
            isNotExist = true;
        }
        return isNotExist;
    }

}
