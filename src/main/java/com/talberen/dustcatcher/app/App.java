/*
 * Application startup. On creation it stores itself in a static field, starts tracking activities,
 * registers every ad adapter and sets up the ad helpers and the downloader, then runs
 * InitAppDataTask and waits for the dispatcher. Lifecycle callbacks fill and empty the activity
 * list, and removeAllActivity reads it, so every access locks on that list. getApp and getContext
 * return the instance saved in onCreate.
 */
package com.talberen.dustcatcher.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.library.base.app.BaseApp;
import com.liulishuo.filedownloader.FileDownloader;
import com.talberen.dustcatcher.app.task.InitAppDataTask;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.util.HDDeviceUtil;
import com.yd.base.util.HDSPUtil;
import com.yd.common.helper.CommReportHelper;
import com.yd.gdt.GdtBannerAdapter;
import com.yd.gdt.GdtInterstitialAdapter;
import com.yd.gdt.GdtNativeAdapter;
import com.yd.gdt.GdtScreenAdapter;
import com.yd.gdt.GdtSpreadAdapter;
import com.yd.gdt.GdtTemplateAdapter;
import com.yd.gdt.GdtVideoAdapter;
import com.yd.jd.JDNativeAdapter;
import com.yd.jd.JDSpreadAdapter;
import com.yd.ks.KSNativeAdapter;
import com.yd.ks.KSSpreadAdapter;
import com.yd.ks.KSVideoAdapter;
import com.yd.ks.KSVideoContentAdpter;
import com.yd.s2s.S2SIconAdapter;
import com.yd.s2s.S2SNativeAdapter;
import com.yd.s2s.S2SRewardVideoAdapter;
import com.yd.s2s.S2SScreenAdapter;
import com.yd.s2s.S2SSplashAdapter;
import com.yd.s2s.S2STemplateAdapter;
import com.yd.tt.TtBannerAdapter;
import com.yd.tt.TtDrawVideoAdapter;
import com.yd.tt.TtFullVideoAdapter;
import com.yd.tt.TtInterstitialAdapter;
import com.yd.tt.TtNativeAdapter;
import com.yd.tt.TtSpreadAdapter;
import com.yd.tt.TtTemplateAdapter;
import com.yd.tt.TtVideoAdapter;

import org.jay.launchstarter.TaskDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: tracks its open screens, registers the ad adapters and runs InitAppDataTask
 * (crash handler, network monitor, Logger, AutoSize) before the first screen opens.
 */
public class App extends BaseApp {
    /**
     * Set in onCreate; getContext throws NullPointerException if it is called before that.
     */
    private static App app;
    /**
     * Holds each activity from its creation to its destruction; every access synchronizes on this
     * list itself.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Registered before anything can launch an activity, so the first screen is tracked too.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        registerAdAdapters(AdViewAdRegistry.getInstance());
        HDSPUtil.getInstance().init(this);
        HDDeviceUtil.setContext(this);
        CommReportHelper.getInstance().checkoutDau(this);
        FileDownloader.setup(this);
        // The dispatcher library gets the application before any dispatcher instance is created.
        TaskDispatcher.init(this);
        TaskDispatcher dispatcher = TaskDispatcher.createInstance();
        dispatcher.addTask(new InitAppDataTask()).start();
        // onCreate waits here on the main thread, so app startup time includes this wait.
        dispatcher.await();
    }

    /** Each adapter registers itself when its network's SDK classes load. */
    private static void registerAdAdapters(AdViewAdRegistry registry) {
        // Each call hands over the same registry, and adapters are registered in the order of
        // these lines.
        GdtBannerAdapter.load(registry);
        GdtInterstitialAdapter.load(registry);
        GdtNativeAdapter.load(registry);
        GdtScreenAdapter.load(registry);
        GdtSpreadAdapter.load(registry);
        GdtTemplateAdapter.load(registry);
        GdtVideoAdapter.load(registry);
        JDNativeAdapter.load(registry);
        JDSpreadAdapter.load(registry);
        KSNativeAdapter.load(registry);
        KSSpreadAdapter.load(registry);
        KSVideoAdapter.load(registry);
        KSVideoContentAdpter.load(registry);
        S2SIconAdapter.load(registry);
        S2SNativeAdapter.load(registry);
        S2SRewardVideoAdapter.load(registry);
        S2SScreenAdapter.load(registry);
        S2SSplashAdapter.load(registry);
        S2STemplateAdapter.load(registry);
        TtBannerAdapter.load(registry);
        TtDrawVideoAdapter.load(registry);
        TtFullVideoAdapter.load(registry);
        TtInterstitialAdapter.load(registry);
        TtNativeAdapter.load(registry);
        TtSpreadAdapter.load(registry);
        TtTemplateAdapter.load(registry);
        TtVideoAdapter.load(registry);
    }

    public static App getApp() {
        return app;
    }

    public static Context getContext() {
        // Returns the application context, so holding on to it does not keep an activity alive.
        return app.getApplicationContext();
    }

    /** Finishes every screen still open. */
    public void removeAllActivity() {
        // The list is copied and cleared under the lock and the copy is finished afterwards, so
        // the callbacks' removals cannot change the list while it is being iterated.
        List<Activity> open;
        synchronized (activities) {
            open = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : open) {
            // Activities that are already finishing are skipped, so finish is not called on them a
            // second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Only creation and destruction matter here; the other callbacks are required by the interface
     * and left empty.
     */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                // Removing an activity that is no longer listed, for example after
                // removeAllActivity cleared the list, does nothing.
                activities.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
