/*
 * Turns taps on task-list items into actions, and keeps the shared state those actions need in one
 * lazily created instance that callers reach through getInstance. onClickListener debounces a tap,
 * reports it, and stores the tapped task in CentreDataStorage for positions 1 and 2. It then
 * switches on the task type to open an activity, a HDThirdManager entry, a video ad or a download
 * ad. When a video reward or download status arrives, the report requests call the registered
 * OnItemDataRefresh, OnVideo and OnAsset listeners and refetch the balance and the stored task.
 * TimeManagerHandler counts per-task timers down one second at a time, and a static map blocks a
 * second timer for the same task id until the first ends.
 */
package com.yd.task.custom.centre.old.adapter.task;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.FragmentActivity;

import com.yd.base.base.BaseActivity;
import com.yd.base.dialog.LoadDialogFragment;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.pojo.AdPoJo;
import com.yd.base.pojo.RemindPoJo;
import com.yd.base.pojo.TaskPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.base.util.log.LogUtil;
import com.yd.base.util.remind.CalendarReminderUtils;
import com.yd.config.exception.YdError;
import com.yd.em.video.EmVideoDetailActivity;
import com.yd.newsdk.api.YdAd;
import com.yd.task.custom.centre.old.Navigator;
import com.yd.task.custom.centre.old.activity.ApplicationActivity;
import com.yd.task.custom.centre.old.activity.BaseCustomActivity;
import com.yd.task.custom.centre.old.activity.HDWebActivity;
import com.yd.task.custom.centre.old.activity.IdiomActivity;
import com.yd.task.custom.centre.old.activity.LuckDrawActivity;
import com.yd.task.custom.centre.old.base.dialog.HDHintDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.other.AssetPoJo;
import com.yd.task.custom.centre.old.base.pojo.other.WebBarStylePoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.SignInPoJo;
import com.yd.task.custom.centre.old.base.third.BaiduEventManager;
import com.yd.task.custom.centre.old.base.third.FullNewsActivity;
import com.yd.task.custom.centre.old.base.third.HDThirdManager;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 任务管理器
 * 1、点击事件及相关
 * 2、总时间管理
 * 3、广告播放
 * 4、数据更新
 */
public class TaskManager {

    /**
     * 任务管理器
     */
    private static TaskManager instance;

    /**
     * Double-checked creation: the outer null test skips the lock once an instance exists, and the
     * inner test inside the class lock keeps two threads that both saw null from each building
     * one.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 广告管理器
     */
    YdAdManager adManager;

    /**
     * The currency is read from CentreDataStorage once, here, and is not refreshed afterwards. The
     * handler is made with Handler's no-argument constructor, so it binds to the Looper of the
     * thread that creates this object; that thread must have one.
     */
    public TaskManager() {
        currency = CentreDataStorage.getInstance().getCurrency();
        timeManagerHandler = new TimeManagerHandler();
        time = -1L;
    }

    long lastTime;
    /**
     * Set to -1 at construction; nothing in this class changes it afterwards.
     */
    public long time;
    /**
     * Created once per TaskManager and fed by sendMessage; onDestroy drops its pending messages
     * and listeners but keeps the handler itself.
     */
    TaskManager.TimeManagerHandler timeManagerHandler;

    public String currency;

    int adStatus;


    /**
     * 防抖
     */
    private long lastClickTime;
    /**
     * Milliseconds; compared against the gap between two taps in the click listener.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔

    /**
     * 缓存的广告对象
     */
    private AdPoJo cachedAdPoJo;

    /**
     * 进度条
     */
    private LoadDialogFragment hdLoadDialog;

    /**
     * Each call returns a new listener bound to one task and its list position. All such listeners
     * share lastClickTime, so the debounce spans every item, not just one.
     */
    public View.OnClickListener onClickListener(int taskPosition, TaskPoJo taskPoJo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap within 500 ms of the previous tap is dropped, and the timestamp still
                // moves. Example: taps at 1000 and 1300 ms; the second is dropped and
                // lastClickTime becomes 1300, so a third tap must come after 1800 ms.
                if ((System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) || (System.currentTimeMillis() - lastClickTime) == 0) {
                    lastClickTime = System.currentTimeMillis();
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                // The click report goes out before any type-specific work, so it is sent even for
                // types the switch ignores.
                BaseHttpDataStorage.getInstance().reportClick(34, CentreDataStorage.getInstance().getType(), null);

                // poJo data
                RemindPoJo poJo = taskPoJo.remindPoJo;
                String taskId = taskPoJo.taskId;
                String sdkCode = taskPoJo.sdkCode;
                int type = taskPoJo.type;
                String mediaId = taskPoJo.mediaId;

                String appId = taskPoJo.appId;
                String locationId = taskPoJo.locationId;
                String secret = taskPoJo.secret;
                String url = taskPoJo.url;

                String channel = CentreDataStorage.getInstance().getChannel();
                String userId = CentreDataStorage.getInstance().getVirtualUserId();
                // Joined as channel, underscore, virtual user id; for example channel "c1" and
                // user "u9" give "c1_u9". It is handed to the game, fans and TaoQu entries.
                String callback = channel + "_" + userId;


                // Positions 1 and 2 get taskType 2 and are stored as the current task. Any other
                // position clears the stored task, so requestTaskById and the report callbacks
                // later find null and update nothing for it.
                CentreDataStorage.getInstance().setTaskPosition(taskPosition);
                if (taskPosition == 1 || taskPosition == 2) {
                    taskPoJo.taskType = 2;
                    CentreDataStorage.getInstance().setTaskPoJo(taskPoJo);
                } else {
                    CentreDataStorage.getInstance().setTaskPoJo(null);
                }
                // The task click is reported to the server for every type before the switch runs,
                // with no listener.
                new CentreHttpDataStorage().requestTaskClick(taskPosition, taskId, sdkCode, null);

                // The weak reference is read immediately in each case below. Nothing here holds
                // the context beyond this call.
                WeakReference<Context> context = new WeakReference<>(view.getContext());

                // Types 8 and 19, and any value not listed, reach default and do nothing beyond
                // the reports above. The analytics-event cases cast the view's context to
                // FragmentActivity, so the list must live in one.
                switch (type) {
                    case 1: {
                        if (taskPosition == 2) {
                            BaiduEventManager.getInstance().baiDuAnalyseEvent((FragmentActivity) view.getContext(), "ccs_lb_zx", "除尘师-轮播-资讯");
                        } else {
                            BaiduEventManager.getInstance().baiDuAnalyseEvent((FragmentActivity) view.getContext(), "ccs_zx", "除尘师-资讯-看新闻");
                        }
                        goNews(context.get(), taskPoJo, userId, locationId, channel);
                        break;
                    }
                    case 2: {
                        if (taskPosition == 2) {
                            BaiduEventManager.getInstance().baiDuAnalyseEvent((FragmentActivity) view.getContext(), "ccs_lb_video", "除尘师-轮播-看视频");
                        } else {
                            BaiduEventManager.getInstance().baiDuAnalyseEvent((FragmentActivity) view.getContext(), "ccs_zx_video", "除尘师-看视频");
                        }
                        showVideo(taskPosition, context.get(), taskId, taskPoJo.adPoJo);
                        break;
                    }
                    case 3: {
                        goGame(context.get(), appId, secret, callback);
                        break;
                    }
                    case 4: {
                        goWeChatFans(context.get(), appId, callback, secret);
                        break;
                    }
                    case 5: {
                        goWebView(view, taskPoJo);
                        break;
                    }
                    case 6: {
                        // checkSelfPermission and requestPermissions are Activity methods from API
                        // 23 (M). Below that, runtime permissions don't exist, so TaoQu starts
                        // directly with the callback string.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkAndRequestPermission(context.get(), callback);
                        } else {
                            goTaoQu(callback);
                        }
                        break;
                    }
                    case 7: {
                        HDThirdManager.getInstance().startMiDongDown(context.get());
                        break;
                    }
                    case 9: {
                        goLuckDraw(context.get());
                        break;
                    }
                    case 10: {
                        goARouse(context.get());
                        break;
                    }
                    case 11: {
                        goJZGame(context.get(), mediaId);
                        break;
                    }
                    // The task id travels as the "taskId" extra; IdiomActivity reads it from
                    // there.
                    case 12: {
                        final Intent intent = new Intent(context.get(), IdiomActivity.class);
                        intent.putExtra("taskId", taskId);
                        context.get().startActivity(intent);
                        break;
                    }
                    case 13: {
                        goNewsVideo(context.get(), taskId, userId, locationId, channel);
                        break;
                    }
                    case 14: {
                        Navigator.getInstance().navigateToTopN(context.get());
                        break;
                    }
                    case 15: {
                        Navigator.getInstance().navigateToDrink(context.get());
                        break;
                    }
                    case 16: {
                        Navigator.getInstance().navigateToWalk(context.get());
                        break;
                    }
                    case 17: {
                        addRemind(view, poJo);
                        break;
                    }
                    case 18: {
                        startApp(view, taskPoJo);
                        break;
                    }
                    case 20: {
                        Navigator.getInstance().navigateToTzDownload(view.getContext());
                        break;
                    }
                    case 21: { // 应用下载
                        Navigator.getInstance().navigateToCpa(context.get(), taskId, 17, null);
                        break;
                    }
                    case 22: {
                        if (taskPosition == 2) {
                            BaiduEventManager.getInstance().baiDuAnalyseEvent((FragmentActivity) view.getContext(), "ccs_lb_ksvideo", "除尘师-轮播-快手短视频");
                        } else {
                            BaiduEventManager.getInstance().baiDuAnalyseEvent((FragmentActivity) view.getContext(), "ccs_ksvideo", "除尘师-快手短视频-刷视频");
                        }
                        Navigator.getInstance().navigateToDrawVideoActivity(context.get(), taskPoJo);
                        break;
                    }
                    case 23: {
                        BaiduEventManager.getInstance().baiDuAnalyseEvent((FragmentActivity) view.getContext(), "ccs-yyxz", "除尘师-应用下载");
                        showShanHuCpa(taskPosition, context.get(), taskId, taskPoJo.adPoJo);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 开启应用
     *
     * @param view
     * @param taskPoJo
     */
    private void startApp(View view, TaskPoJo taskPoJo) {
        // The view is disabled for the call and re-enabled on both exits, the package path and the
        // scheme path.
        view.setEnabled(false);
        String scheme = taskPoJo.scheme;
        // With no scheme, the app is opened from its package launch intent. If the package is
        // empty or not installed, nothing opens and no message is shown.
        if (TextUtils.isEmpty(scheme)) {
            String packageName = taskPoJo.packageName;
            if (!TextUtils.isEmpty(packageName)) {

                try {
                    final Intent launchIntent = view.getContext().getPackageManager().getLaunchIntentForPackage(packageName);

                    if (launchIntent != null) {
                        // The launcher intent is turned into a VIEW intent with the DEFAULT
                        // category and the NEW_TASK flag, so it can start from any context.
                        launchIntent.setAction("android.intent.action.VIEW");
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.addCategory("android.intent.category.DEFAULT");

                        view.getContext().startActivity(launchIntent);
                    }
                } catch (Exception e) {
                }

            }

            view.setEnabled(true);
            return;
        }

        // With a scheme, the URI is opened with ACTION_VIEW. resolveActivity returns null when no
        // installed app handles it, and then nothing is started.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        final Uri data = Uri.parse(scheme);
        intent.setData(data);

        if (view.getContext() != null) {
            try {
                final PackageManager pm = view.getContext().getPackageManager();
                if (intent.resolveActivity(pm) != null) {
                    view.getContext().startActivity(intent);
                }
            } catch (Exception e) {
                // Only a thrown exception shows the "唤起失败" hint. An unresolved scheme ends
                // silently, as noted above.
                EventSuccessPoJo successPoJo = new EventSuccessPoJo();
                successPoJo.title = "提醒";
                successPoJo.tip = "唤起失败";

                WeakReference<FragmentActivity> activity = new WeakReference<>((FragmentActivity) view.getContext());
                WeakReference<HDHintDialogFragment> fragment = new WeakReference<>(new HDHintDialogFragment());
                final Bundle bundle = new Bundle();
                bundle.putSerializable("LJc&mJ$QKCJB89", new WeakReference<>(successPoJo).get());
                fragment.get().showDialog(activity.get().getSupportFragmentManager(), bundle);
            }
        }

        // Re-enabled after the scheme path, whether or not an activity started.
        view.setEnabled(true);
    }

    /**
     * add calendar remind
     */
    private void addRemind(View view, RemindPoJo remindPoJo) {
        // The view stays disabled while the reminder is built. It is re-enabled on the early
        // returns and after the add.
        view.setEnabled(false);

        // The context is cast to FragmentActivity before the null check, so a non-FragmentActivity
        // context throws here.
        Context context = view.getContext();
        WeakReference<FragmentActivity> activity = new WeakReference<>((FragmentActivity) context);

        // A task without a remindPoJo adds nothing and only re-enables the button.
        if (context == null || remindPoJo == null) {
            view.setEnabled(true);
            return;
        }

        // CalendarReminderUtils decides the permission check; a false result stops here with the
        // button enabled again.
        if (!CalendarReminderUtils.checkoutPermission(activity.get())) {
            view.setEnabled(true);
            return;
        }

        // data
        String title = remindPoJo.title;
        String desc = remindPoJo.desc;
        int days = remindPoJo.needDays;
        long startTime = remindPoJo.startDate;
        long endTime = remindPoJo.endDate;

        // Any event with the same title is removed first, so tapping again replaces the reminder
        // instead of adding a duplicate.
        CalendarReminderUtils.deleteCalendarEvent(activity.get(), title);

        // Only the time of day is taken from startDate and endDate, read in GMT+8; their dates are
        // discarded.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        cal.setTimeInMillis(startTime);

        int startHour = cal.get(Calendar.HOUR_OF_DAY);
        int startMin = cal.get(Calendar.MINUTE);
        int startSec = cal.get(Calendar.SECOND);

        cal.setTimeInMillis(endTime);
        int endHour = cal.get(Calendar.HOUR_OF_DAY);
        int endMin = cal.get(Calendar.MINUTE);
        int endSec = cal.get(Calendar.SECOND);

        // The date part comes from today in GMT+8. Calendar.MONTH counts from 0, hence the +1.
        cal.setTimeInMillis(System.currentTimeMillis());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Fields are joined without zero padding (a minute of 5 stays "5"), and SimpleDateFormat's
        // numeric fields still parse these. If parsing fails, startTime and endTime keep the raw
        // startDate and endDate values.
        String start = year + "-" + month + "-" + date + " " + startHour + ":" + startMin + ":" + startSec;
        String end = year + "-" + month + "-" + date + " " + endHour + ":" + endMin + ":" + endSec;

        try {
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

            Date startDate = sdf.parse(start);
            Date endDate = sdf.parse(end);

            startTime = startDate.getTime();
            endTime = endDate.getTime();
        } catch (ParseException e) {
        }

        // The reminder starts tomorrow at the start time of day and ends needDays days from today
        // at the end time of day. Example: start 09:30, end 10:00, needDays 7 give tomorrow 09:30
        // to today+7 10:00. With needDays 0 the end falls today, before the start.
        long finalStartTime = startTime + DateUtils.DAY_IN_MILLIS;
        long finalEndTime = endTime + (DateUtils.DAY_IN_MILLIS * days);

        // The server is told about the reminder only when the calendar insert reports success.
        boolean isAdd = CalendarReminderUtils.addCalendarEvent(activity.get(), title, desc, finalStartTime, finalEndTime);
        if (isAdd) {
            requestReportRemind(activity.get());
        }
        view.setEnabled(true);
    }

    /**
     * 淘趣
     *
     * @param userId
     */
    private void goTaoQu(String userId) {
        // The parameter is named userId, but both callers in this class pass the channel_user
        // callback string.
        HDThirdManager.getInstance().startTaoQu(userId);
    }

    /**
     * 判断是否有权限,淘趣需要动态
     *
     * @param ctx
     */
    private void checkAndRequestPermission(Context ctx, String callback) {
        // Both location permissions are checked separately, and only the missing ones are
        // requested.
        if (ctx == null)
            return;

        WeakReference<FragmentActivity> activity = new WeakReference<>((FragmentActivity) ctx);
        if (activity.get() == null) return;

        List<String> lackedPermission = new ArrayList<>();
        if (!(activity.get().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!(activity.get().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // With both granted, TaoQu starts at once. Otherwise only the request is made with code
        // 1024, and TaoQu is not started from here.
        if (lackedPermission.size() == 0) {
            HDThirdManager.getInstance().startTaoQu(callback);
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            activity.get().requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * JZ游戏跳转
     *
     * @param context
     * @param mediaId
     */
    private void goJZGame(Context context, String mediaId) {
        // The third argument is always null from this class.
        HDThirdManager.getInstance().startJZGame(context, mediaId, null);
    }

    /**
     * 应用页面跳转
     *
     * @param context
     */
    private void goARouse(Context context) {
        // context must not be null; the click handler passes the weak reference's value straight
        // in.
        context.startActivity(new Intent(context, ApplicationActivity.class));
    }

    /**
     * 页面跳转
     *
     * @param context
     */
    private void goLuckDraw(Context context) {
        // Same rule as goARouse: a null context throws here.
        context.startActivity(new Intent(context, LuckDrawActivity.class));
    }

    /**
     * web跳转
     *
     * @param view
     */
    private void goWebView(View view, TaskPoJo taskPoJo) {
        // Nothing happens when the url is empty or the view has no context.
        String url = taskPoJo.url;
        Context context = view.getContext();

        if (!TextUtils.isEmpty(url) && context != null) {
            // If the task's package is installed, the app is opened through startApp (scheme
            // first, then launch intent) instead of the web page.
            if (isAvilible(context, taskPoJo.packageName)) {
                startApp(view, taskPoJo);
            } else {
                // The web page's bar uses the centre's master color with white icons.
                WebBarStylePoJo poJo = new WebBarStylePoJo();
                poJo.backgroundColor = CentreDataStorage.getInstance().getMasterColor();
                poJo.iconColor = "#FFFFFF";

                HDWebActivity.launch(context, url, poJo);
            }
        }
    }

    /**
     * 资讯跳转
     *
     * @param context
     * @param taskPoJo
     * @param userId
     * @param locationId
     * @param channel
     */
    private void goNews(Context context, TaskPoJo taskPoJo, String userId, String locationId, String channel) {
        if (context != null && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(locationId) && !TextUtils.isEmpty(channel)) {
            // Class.forName throws when the delegate class is absent, so the news screen opens
            // only when that class is on the classpath. The exception is swallowed and the tap
            // does nothing.
            try {
                // 判断delegate
                if (Class.forName(NEWS_CLASS_NAME) != null) {
                    FullNewsActivity.launch(context, taskPoJo, userId, locationId, channel);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Checked by goNews through Class.forName before FullNewsActivity is launched.
     */
    private static final String NEWS_CLASS_NAME = "com.yd.em.FullNewsDelegate";

    /**
     * Same guard as goNews: it needs a context and non-empty user, location and channel, plus the
     * VIDEO_CLASS_NAME class. The launch passes 0 as its second argument.
     */
    private void goNewsVideo(Context context, String taskId, String userId, String locationId, String channel) {
        if (context != null && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(locationId) && !TextUtils.isEmpty(channel)) {
            try {
                // 判断delegate
                if (Class.forName(VIDEO_CLASS_NAME) != null) {
                    EmVideoDetailActivity.launch(context, 0, taskId, userId, locationId, channel);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Checked by goNewsVideo before EmVideoDetailActivity is launched.
     */
    private static final String VIDEO_CLASS_NAME = "com.yd.em.video.EmVideoDetailActivity";

    /**
     * 微信游戏跳转
     *
     * @param context
     * @param wxId
     * @param path
     * @param userId
     */
    private void goGame(Context context, String wxId, String path, String userId) {
        // The click handler passes appId as wxId, secret as path and the callback string as
        // userId.
        HDThirdManager.getInstance().startWXGame(context, wxId, path, userId);
    }

    /**
     * 微信公众号任务跳转
     *
     * @param context
     * @param appId
     * @param callback
     * @param secret
     */
    private void goWeChatFans(Context context, String appId, String callback, String secret) {
        // Argument order here is appId, callback, secret, while the click handler's goGame call
        // puts secret before callback.
        HDThirdManager.getInstance().startMiDongWeChat(context, appId, callback, secret);
    }

    /**
     * 看视频跳转
     *
     * @param location
     * @param context
     * @param taskId
     * @param adPoJo
     */
    void showVideo(int location, Context context, String taskId, AdPoJo adPoJo) {
        // A task without ad data does nothing and shows no progress bar.
        if (context == null || adPoJo == null) {
            return;
        }

        // The ad manager is created once and shared by every ad path in this class. It is borrowed
        // from a BaseCustomActivity host or built new otherwise, and it stays until onDestroy
        // clears it.
        if (adManager == null) {
            if (context instanceof BaseCustomActivity) {
                adManager = ((BaseCustomActivity) context).getAdManager();
            } else {
                adManager = new YdAdManager();
            }
        }
        // Progress shows during loading. Reward and failure hide it; close doesn't, so a closed
        // video without a reward leaves it to the host.
        showProgressBar(context);
        adManager.requestVideo(context, adPoJo.videoMedia);
        // The listener is set after requestVideo on the shared manager, so each call replaces the
        // previous call's listener.
        adManager.setOnVideoListener(new YdAdManager.OnVideoListener() {
            @Override
            public void onVideoPrepared() {
                // The video is shown as soon as it is prepared, with no user step in between.
                adManager.showVideo();
            }

            @Override
            public void onVideoReward() {
                // Only a reward triggers the report and the refreshes that follow; failure just
                // hides the progress bar.
                hideProgressBar(context);
                requestVideoReport(location, context, taskId, adPoJo);
            }

            @Override
            public void onAdFailed(YdError ydError) {
                hideProgressBar(context);
            }

            @Override
            public void onAdClose() {

            }
        });
    }

    /**
     * 广告
     *
     * @param context
     * @param adPoJo
     */
    void showVideo(Context context, AdPoJo adPoJo, YdAdManager.OnVideoListener onVideoAdListener) {
        // This variant forwards reward, failure and close to the caller's listener instead of
        // reporting itself. adPoJo is dereferenced without a null check, so callers pass a
        // non-null one.
        if (context == null) {
            return;
        }

        if (adManager == null) {
            if (context instanceof BaseCustomActivity) {
                adManager = ((BaseCustomActivity) context).getAdManager();
            } else {
                adManager = new YdAdManager();
            }
        }
        showProgressBar(context);
        adManager.requestVideo(context, adPoJo.videoMedia);
        // Same flow as the reporting variant, but each event is passed on to onVideoAdListener
        // when it is non-null.
        adManager.setOnVideoListener(new YdAdManager.OnVideoListener() {
            @Override
            public void onVideoPrepared() {
                adManager.showVideo();
            }

            @Override
            public void onVideoReward() {
                hideProgressBar(context);
                if (onVideoAdListener != null) {
                    onVideoAdListener.onVideoReward();
                }
            }

            @Override
            public void onAdFailed(YdError ydError) {
                hideProgressBar(context);
                if (onVideoAdListener != null) {
                    onVideoAdListener.onAdFailed(ydError);
                }
            }

            @Override
            public void onAdClose() {
                if (onVideoAdListener != null) {
                    onVideoAdListener.onAdClose();
                }
            }
        });
    }

    /**
     * Holds the last interstitial shown by showShanHuCpa; each load replaces it.
     */
    YdAd.DownInterstitial interstitial;

    /**
     * cpa ad
     *
     * @param taskId
     * @param adPoJo
     */
    private void showShanHuCpa(int position, Context context, String taskId, AdPoJo adPoJo) {
        // Nothing runs without a context, or without an ad whose insertMedia is non-empty.
        if (context == null) {
            return;
        }

        if (adPoJo == null || TextUtils.isEmpty(adPoJo.insertMedia)) {
            return;
        }

        // Shares the same lazily created adManager as showVideo.
        if (adManager == null) {
            if (context instanceof BaseCustomActivity) {
                adManager = ((BaseCustomActivity) context).getAdManager();
            } else {
                adManager = new YdAdManager();
            }
        }

        // The CPA listener is set before requestCpa, so events from this request already reach it.
        showProgressBar(context);
        // Two paths can show an interstitial: this listener's onPrepared and the load listener's
        // onLoadSuccess. Both store it in the interstitial field before showing it.
        adManager.setOnCpaListener(new YdAdManager.OnCpaListener() {
            @Override
            public void onPrepared(YdAd.DownInterstitial downInterstitial) {
                hideProgressBar(context);
                interstitial = downInterstitial;
                interstitial.show();
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onDownStatus(int status) {
                // Any download status triggers the download report; the status value is not
                // inspected.
                hideProgressBar(context);
                requestCpaReport(position, context, taskId, adPoJo);
            }

            @Override
            public void onAdClick() {
                hideProgressBar(context);
            }

            @Override
            public void onError(int code, String message) {
                hideProgressBar(context);
            }
        });
        // The load result goes to its own listener. onLoadSuccess shows the interstitial only if
        // it is non-null.
        adManager.requestCpa(context, adPoJo.insertMedia, new YdAd.DownInterstitialListener() {
            @Override
            public void onLoadSuccess(YdAd.DownInterstitial downInterstitial) {
                // 开启cpa
                hideProgressBar(context);
                interstitial = downInterstitial;
                if (interstitial != null) {
                    interstitial.show();
                }
            }

            @Override
            public void onLoadFailed(String message) {
                // 失败
                hideProgressBar(context);
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onPresented() {
            }
        });
    }

    /**
     * 封装进度条
     *
     * @param context
     */
    private void showProgressBar(Context context) {
        // A null context shows nothing, and hideProgressBar likewise returns on null.
        if (context == null) {
            return;
        }

        // A BaseActivity host uses its own progress bar, so hdLoadDialog is used only for other
        // contexts.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressBar(true);
        } else {
            // Outside a BaseActivity, a dialog is built with the context whenever none is showing;
            // a showing one is kept. The context must be an Activity because of the isFinishing cast.
            if (!isProgressBarShowing()) {
                hdLoadDialog = new LoadDialogFragment(context);
            }
            hdLoadDialog.setCancelable(true);
            if (hdLoadDialog != null && !isProgressBarShowing() && !((Activity) context).isFinishing()) {
                hdLoadDialog.show();
            }
        }
    }

    /**
     * True only while a dialog built by showProgressBar is on screen; BaseActivity bars are not
     * counted.
     */
    public boolean isProgressBarShowing() {
        return hdLoadDialog != null && hdLoadDialog.isShowing();
    }

    /**
     * Mirrors showProgressBar's split. In the dialog case, it only dismisses a dialog that is
     * showing and otherwise just logs.
     */
    final void hideProgressBar(Context context) {
        if (context == null) {
            return;
        }

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideProgressBar();
        } else {
            // A dialog that is not showing is left alone and the failure is logged.
            if (isProgressBarShowing()) {
                hdLoadDialog.dismiss();
            } else {
                LogUtil.printE("loading dialog close failed");
            }
        }
    }

    /**
     * 视频播放成功上报
     *
     * @param adPoJo
     */
    final void requestVideoReport(int location, Context context, String taskId, AdPoJo adPoJo) {
        // The stored task is read before the request, so the refresh uses the task from the last
        // tap at position 1 or 2, or null otherwise.
        TaskPoJo taskPoJo = CentreDataStorage.getInstance().getTaskPoJo();
        // Reports a finished video with the "video" kind. On success the list item and the OnVideo
        // listener are told.
        new CentreHttpDataStorage().requestVideoReport(location, taskId, "video", new CentreHttpDataStorage.OnHttpDataListener<String>() {
            @Override
            public void resort(String result) {
                if (onItemDataRefresh != null) {
                    onItemDataRefresh.notifyItemChanged(taskPoJo);
                }
                if (onVideo != null) {
                    onVideo.onSuccess();
                }

            }

            @Override
            public void error(Exception e) {

            }

            @Override
            public void onFinish() {
                // The balance and the stored task are refetched after the request ends, on success
                // or error.
                requestUserBalance();
                requestTaskById();
            }
        });
    }

    /**
     * 下载成功上报
     *
     * @param adPoJo
     */
    final void requestCpaReport(int location, Context context, String taskId, AdPoJo adPoJo) {
        // Same capture of the stored task as requestVideoReport.
        TaskPoJo taskPoJo = CentreDataStorage.getInstance().getTaskPoJo();
        // Uses the same report endpoint with the "download" kind. Unlike the video report, it does
        // not notify OnVideo.
        new CentreHttpDataStorage().requestVideoReport(location, taskId, "download", new CentreHttpDataStorage.OnHttpDataListener<String>() {
            @Override
            public void resort(String result) {
                if (onItemDataRefresh != null) {
                    onItemDataRefresh.notifyItemChanged(taskPoJo);
                }
            }

            @Override
            public void error(Exception e) {
            }

            @Override
            public void onFinish() {
                requestUserBalance();
                requestTaskById();
            }
        });
    }

    /**
     * 清理数据
     */
    public void onDestroy() {
        // The ad manager is destroyed and nulled, so the next ad call creates or borrows a fresh
        // one.
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        // Pending countdown messages are removed and listeners cleared, so no next or end
        // callbacks fire after destroy.
        if (timeManagerHandler != null) {
            timeManagerHandler.removeCallbacksAndMessages(null);
            timeManagerHandler.clearOnTimeListener();
        }
        // The map is static, so clearing it also lets any new instance restart timers for task ids
        // that were still counting.
        if (timeIdMap != null) {
            timeIdMap.clear();
            timeIdMap = null;
        }
    }


    /**
     * 任务计时管理器
     *
     * @param time   剩余时间
     * @param taskId taskId
     */
    void sendMessage(long time, String taskId) {
        // time is in milliseconds. An empty task id starts nothing.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        if (timeIdMap == null) {
            timeIdMap = new HashMap<>();
        }
        // A task id already in the map is counting down; a second call is ignored until the end
        // step removes it.
        if (timeIdMap.containsKey(taskId)) {
            // 已在计时中
            return;
        }
        // The map records the starting time only; the countdown keeps its remaining value in the
        // message bundles, not here.
        timeIdMap.put(taskId, time);

        // The first message is WHAT_MESSAGE, whose handling just schedules the first WHAT_NEXT one
        // second later.
        WeakReference<Handler> manager = new WeakReference<>(timeManagerHandler);
        Message message = new Message();
        message.what = TimeManagerHandler.WHAT_MESSAGE;
        Bundle bundle = new Bundle();
        bundle.putLong(TimeManagerHandler.BUNDLE_TIME, time);
        bundle.putString(TimeManagerHandler.BUNDLE_ID, taskId);
        message.setData(bundle);
        if (manager.get() != null) {
            manager.get().sendMessage(message);
        }
    }

    /**
     * Static and shared by every TaskManager and by TimeManagerHandler, which removes a task id
     * when its countdown ends.
     */
    private static Map<String, Long> timeIdMap;

    /**
     * 任务handler
     */
    public static class TimeManagerHandler extends Handler {

        /**
         * Bundle keys shared by sendMessage and handleMessage; both sides must use the same
         * constants.
         */
        static final String BUNDLE_ID = "79Qk)[7382194";
        static final String BUNDLE_TIME = "79Qk)[VchpEJnC";

        /**
         * WHAT_MESSAGE starts a countdown; WHAT_NEXT carries each following one-second step.
         */
        static final int WHAT_MESSAGE = 98231;
        static final int WHAT_NEXT = 367812;

        /**
         * Step length and delay in milliseconds.
         */
        static final long TIME_SECOND = 1000;

        /**
         * Several listeners may be registered; each gets every tick and end for every task id.
         */
        private List<OnTimeListener> onTimeListener = new ArrayList<>();

        /**
         * Trace for 3500 ms: start → after 1 s, 2500 ("00:00:02") → 1500 ("00:00:01") → 500
         * ("00:00:00") → next step sees 500 ≤ 1000 and ends. That is four seconds after the start
         * message.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            long time;
            String taskId = bundle.getString(BUNDLE_ID);
            // The start message sends no tick; it forwards the same time as a WHAT_NEXT message
            // delayed one second.
            if (msg.what == WHAT_MESSAGE) {
                time = bundle.getLong(BUNDLE_TIME);
                Message message = new Message();
                message.what = WHAT_NEXT;
                Bundle all = new Bundle();
                all.putLong(BUNDLE_TIME, time);
                all.putString(BUNDLE_ID, taskId);
                message.setData(all);
                // One message per second per task id; messages for different ids run side by side
                // on the same handler.
                sendMessageDelayed(message, TIME_SECOND);
            } else if (msg.what == WHAT_NEXT) {
                time = bundle.getLong(BUNDLE_TIME);
                // Above one second, one second is subtracted, the next step is scheduled, and a
                // tick is sent. At 1000 ms or less, the countdown ends without a further tick.
                if (time > TIME_SECOND) {
                    long timeNext = time - TIME_SECOND;
                    Message message = new Message();
                    message.what = WHAT_NEXT;
                    Bundle all = new Bundle();
                    all.putLong(BUNDLE_TIME, timeNext);
                    all.putString(BUNDLE_ID, taskId);
                    message.setData(all);
                    sendMessageDelayed(message, TIME_SECOND);
                    // timeNext / 1000 truncates, so 2500 ms shows as 2 seconds.
                    WeakReference<String> timeStr = new WeakReference<>(formatTime((int) (timeNext / TIME_SECOND)));
                    sendNext(taskId, timeStr.get(), timeNext);
                } else {
                    // The task id is removed before end listeners run, so sendMessage may restart
                    // it from inside an end callback.
                    if (timeIdMap != null) {
                        timeIdMap.remove(taskId);
                    }
                    sendEnd(taskId);
                }
            }
        }

        /**
         * 转化秒至时分秒
         *
         * @param time 秒数
         * @return
         */
        String formatTime(Object time) {
            // Integer and String inputs are read; any other type counts as 0 seconds. A
            // non-numeric String throws NumberFormatException.
            int second = 0;
            if (time instanceof Integer) {

                second = (Integer) time;
            }
            if (time instanceof String) {
                second = Integer.valueOf((String) time);
            }
            String string;
            int minute;
            int hour;
            // Example for 3725 s: minute = 62, second = 5; minuteOfHour = 2, hour = 1; the result
            // is "01:02:05".
            minute = second / 60;
            second = second % 60;
            // Each part is zero-padded to two digits. Hours above 99 print in full, so the hour
            // part can grow past two digits.
            if (minute > 0) {
                //分钟数转化为小时（n/60）（n%60）
                int minuteOfHour = minute % 60;
                hour = minute / 60;
                if (hour > 0) {
                    string = (hour > 9 ? hour + "" : "0" + hour) + ":" + (minuteOfHour > 9 ? minuteOfHour + "" : "0" + minuteOfHour) + ":" + (second > 9 ? second + "" : "0" + second);
                } else {
                    string = "00:" + (minuteOfHour > 9 ? minuteOfHour + "" : "0" + minuteOfHour) + ":" + (second > 9 ? second + "" : "0" + second);
                }
            } else {
                // Under a minute only the seconds vary; 7 gives "00:00:07".
                string = "00:00:" + (second > 9 ? second + "" : "0" + second);
            }

            return string;
        }

        /**
         * Called from onDestroy; after it, ticks still scheduled have no one to notify.
         */
        void clearOnTimeListener() {
            if (onTimeListener != null) {
                onTimeListener.clear();
            }
        }

        /**
         * A null listener is ignored. The same listener added twice is notified twice.
         */
        void setOnTimeListener(OnTimeListener timeListener) {
            if (timeListener != null) {
                onTimeListener.add(timeListener);
            }
        }

        /**
         * Called on the handler's thread for every tick, in registration order.
         */
        private void sendNext(String taskId, String timeStr, long timeLong) {
            if (onTimeListener != null) {
                for (OnTimeListener listener : onTimeListener) {
                    listener.next(taskId, timeStr, timeLong);
                }
            }
        }

        private void sendEnd(String taskId) {
            if (onTimeListener != null) {
                for (OnTimeListener listener : onTimeListener) {
                    listener.end(taskId);
                }
            }
        }

        /**
         * next gets the id, the formatted remaining time and the remaining milliseconds; end gets
         * just the id.
         */
        interface OnTimeListener {
            void next(String taskId, String timeStr, long timeLong);

            void end(String taskId);
        }
    }


    /**
     * Kept so onDestroy can cancel the animation handed out last.
     */
    private Animation rotateAnimation;

    /**
     * Each call builds a new animation and overwrites the stored one, so only the latest is
     * cancelled on destroy.
     */
    Animation getRotateAnimation() {
        // Rotates up to 6 degrees around the view's centre.
        rotateAnimation = new RotateAnimation(0, 6, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // CycleInterpolator(3) swings back and forth three times per 1000 ms run, repeated
        // forever: a shake, not a full turn.
        rotateAnimation.setInterpolator(new CycleInterpolator(3));
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        return rotateAnimation;
    }

    /**
     * 判断当前手机包名
     *
     * @param context
     * @param packageName
     * @return
     */
    private boolean isAvilible(Context context, String packageName) {
        // Every installed package is listed and its name collected. A name that isn't installed,
        // or null, gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }


    /**
     * 缓存广告对象
     *
     * @param adPoJo
     */
    void putCachedAdPoJo(AdPoJo adPoJo) {
        // Single slot: a later put replaces the earlier ad, and nothing here clears it.
        cachedAdPoJo = adPoJo;
    }

    /**
     * 获取缓存的广告对象
     *
     * @return
     */
    AdPoJo getCachedAdPoJo() {
        return cachedAdPoJo;
    }

    /**
     * Fetches the balance and hands it to the OnAsset listener if one is set; errors are ignored.
     */
    final void requestUserBalance() {
        new CentreHttpDataStorage().requestUserBalance(new CentreHttpDataStorage.OnHttpDataListener<AssetPoJo>() {
            @Override
            public void resort(AssetPoJo assetPoJo) {
                if (onAsset != null) {
                    onAsset.loadAssetData(assetPoJo);
                }
            }

            @Override
            public void error(Exception e) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 刷新任务
     */
    final void requestTaskById() {
        // Only a task stored by a tap at position 1 or 2, with a non-empty id, is refetched.
        TaskPoJo taskPoJo = CentreDataStorage.getInstance().getTaskPoJo();
        if (taskPoJo == null) {
            return;
        }
        String taskId = taskPoJo.taskId;
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        // Refetches the stored task and tells the list listener with the fresh copy.
        new CentreHttpDataStorage().requestTaskById(taskId, new CentreHttpDataStorage.OnHttpDataListener<TaskPoJo>() {
            @Override
            public void resort(TaskPoJo poJo) {
                // The server copy gets the stored task's id, ad data and taskType (2 from the
                // click), so the refreshed item keeps them.
                poJo.taskId = taskPoJo.taskId;
                poJo.adPoJo = taskPoJo.adPoJo;
                poJo.taskType = taskPoJo.taskType;
                if (onItemDataRefresh != null) {
                    onItemDataRefresh.notifyItemChanged(poJo);
                }
            }

            @Override
            public void error(Exception e) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Implemented by the list owner, which receives the changed task to redraw its item.
     */
    interface OnItemDataRefresh {
        void notifyItemChanged(TaskPoJo taskPoJo);
    }

    /**
     * Single slot; setOnItemDataListener replaces it, and report callbacks skip it while null.
     */
    OnItemDataRefresh onItemDataRefresh;

    void setOnItemDataListener(OnItemDataRefresh listener) {
        onItemDataRefresh = listener;
    }

    /**
     * Receives the balance fetched by requestUserBalance.
     */
    interface OnAsset {
        void loadAssetData(AssetPoJo assetPoJo);
    }


    /**
     * Single slot, set by setAssetListener.
     */
    OnAsset onAsset;

    void setAssetListener(OnAsset listener) {
        onAsset = listener;
    }


    /**
     * 每日签到后数据更新
     */
    interface OnSign {
        void success();

        void notifyDataSetChanged(SignInPoJo signInPoJo);
    }

    /**
     * Single slot. requestSubmitSignIn calls success, then notifyDataSetChanged, on it.
     */
    OnSign onSign;

    /**
     * 设置签到监听
     *
     * @param listener
     */
    void setNextDayListener(OnSign listener) {
        // Replaces any earlier sign listener; null turns the callbacks off.
        onSign = listener;
    }

    /**
     * 视频成功
     */
    interface OnVideo {
        void onSuccess();

        void onAdClose();
    }

    /**
     * Only requestVideoReport calls it, via onSuccess, after a reward report succeeds.
     */
    OnVideo onVideo;

    void setVideoListener(OnVideo listener) {
        onVideo = listener;
    }

    /**
     * Submits the sign-in. On success it tells OnSign with the SignInPoJo passed in, not the
     * server result.
     */
    void requestSubmitSignIn(View view, SignInPoJo signInPoJo) {
        // 防止重复点击
        view.setEnabled(false);
        new CentreHttpDataStorage().requestSubmitSignIn(new CentreHttpDataStorage.OnHttpDataListener<EventSuccessPoJo>() {
            @Override
            public void resort(EventSuccessPoJo poJo) {
                if (onSign != null) {
                    onSign.success();
                    onSign.notifyDataSetChanged(signInPoJo);
                }
                // The button is re-enabled on both success and error, so a failed request can be
                // tried again.
                view.setEnabled(true);
            }

            @Override
            public void error(Exception e) {
                view.setEnabled(true);
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * After a reminder is stored in the calendar, the server is told. On success a hint dialog
     * opens with no arguments.
     */
    private void requestReportRemind(FragmentActivity activity) {
        new CentreHttpDataStorage().requestReportRemind(new CentreHttpDataStorage.OnHttpDataListener<String>() {
            @Override
            public void resort(String result) {
                // 成功
                WeakReference<HDHintDialogFragment> fragment = new WeakReference<>(new HDHintDialogFragment());
                // activity is the one captured when the reminder was added, and it is used when
                // the response arrives.
                fragment.get().showDialog(activity.getSupportFragmentManager(), null);
            }

            @Override
            public void error(Exception e) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 签到视频上报
     *
     * @param type
     * @param taskId
     */
    void requestSignVideoReport(FragmentActivity activity, String type, String taskId) {
        // Reports a sign-in video by type and task id. On success, home task and asset refreshes
        // are requested.
        new CentreHttpDataStorage().requestSignVideoReport(type, taskId, new CentreHttpDataStorage.OnHttpDataListener<String>() {
            @Override
            public void resort(String result) {
                // Both refreshes go through OnHomeRefresh and do nothing when no listener is set.
                sendTaskRefresh();
                sendAssetRefresh();
            }

            @Override
            public void error(Exception e) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Implemented by the home screen, which reloads its task list and its asset data on these
     * calls.
     */
    public static interface OnHomeRefresh {
        void onTaskRefresh();

        void onAssetRefresh();

    }

    /**
     * Single slot, set by setHomeRefreshListener and used by sendTaskRefresh and sendAssetRefresh.
     */
    private OnHomeRefresh onHomeRefresh;

    public void sendTaskRefresh() {
        if (onHomeRefresh != null) {
            onHomeRefresh.onTaskRefresh();
        }
    }

    public void sendAssetRefresh() {
        if (onHomeRefresh != null) {
            onHomeRefresh.onAssetRefresh();
        }
    }

    /**
     * Replaces any earlier listener; null stops the home refresh calls.
     */
    public void setHomeRefreshListener(OnHomeRefresh listener) {
        onHomeRefresh = listener;
    }

}
