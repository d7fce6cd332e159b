/*
 * Base class for presenters. It holds a weakly referenced view and the hosting BaseActivity, and
 * sends UI and ad work through them. attachView and attachContext set this state up. detachView
 * and detachContext, which are package-private, clear it and destroy the ad manager. Interstitial,
 * banner, native template and rewarded-video requests all go through one lazily created
 * YdAdManager. Progress-bar, analytics and startActivityForResult calls are forwarded to the
 * activity and skipped when it is null. isFastClick keeps its timestamp in a static field shared
 * by all presenters.
 */
package com.yd.base.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.yd.base.dialog.NativeDialogFragment;
import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.pojo.AdPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.base.util.log.LogUtil;
import com.yd.config.exception.YdError;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

/**
 * P
 */

public abstract class Presenter<V> {
    /**
     * P 绑定的View
     */
    private Reference<V> mViewRef;
    /**
     * ActivityContext
     */
    protected Context context;
    /**
     * Application Context
     */
    protected Context mApplicationContext;
    /**
     * Activity 引用
     */
    protected BaseActivity mActivity;

    /**
     * ad 管理器
     */
    private YdAdManager ydAdManager;
    /**
     * 点击时间
     */
    private static long lastTime = 0;
    /**
     * 快速点击间隔 ms
     */
    private static final int CLICK_TIME = 1000;

    public Presenter() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
    }

    protected void attachView(V view) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The weak reference keeps the presenter from holding the view alive, so getView can
        // return null once the view is collected.
        mViewRef = new WeakReference<>(view);
    }

    protected void attachContext(Context activityContext) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        context = activityContext;
        // activityContext must be non-null; the application context is kept separately for work
        // that should not hold on to the activity.
        mApplicationContext = context.getApplicationContext();
        // The cast throws ClassCastException unless the context is a BaseActivity, so only
        // BaseActivity hosts can attach.
        mActivity = (BaseActivity) context;
    }

    protected V getView() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;

        // Returns null before attachView, after detachView, or once the view has been garbage
        // collected; callers must check.
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return mViewRef != null && mViewRef.get() != null;
    }

    public YdAdManager getAdManager() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Created on first use. After detachView nulls it, the next call creates a new manager.
        if (ydAdManager == null) {
            ydAdManager = new YdAdManager();
        }
        return ydAdManager;
    }

    /**
     * 页面销毁时
     */
    void detachView() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The ad manager is destroyed and then nulled, so getAdManager never hands back a
        // destroyed instance.
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        if (ydAdManager != null) {
            ydAdManager.destroy();
            ydAdManager = null;
        }
    }

    /**
     * 页面销毁时
     */
    void detachContext() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // After this, every helper that checks mActivity does nothing, and isLeave returns true.
        context = null;
        mApplicationContext = null;
        mActivity = null;
    }

    /**
     * 展示progressBar
     *
     * @param canCancel
     */
    public void showProgressBar(boolean... canCancel) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (mActivity != null) {
            // The varargs arrive as an array, empty when the caller passes none, and are forwarded
            // unchanged.
            mActivity.showProgressBar(canCancel);
        }
    }

    /**
     * 隐藏progressBar
     */
    public void hideProgressBar() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (mActivity != null) {
            mActivity.hideProgressBar();
        }
    }

    /**
     * 上报百度统计 自定义事件
     *
     * @param eventId 事件id
     * @param label   事件标签
     */
    public void reportBaiDuAnalyseEvent(String eventId, String label) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (mActivity != null) {
            mActivity.baiDuAnalyseEvent(eventId, label);
        }
    }

    /**
     * 是否已展示过广告
     */
    private boolean isFirst;

    /**
     * 展示插屏广告或原生模板广告dialogFragment，只展示一次
     *
     * @param ad ad对象
     */
    protected void showAd(AdPoJo ad) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (ad == null) {
            return;
        }
        // isFirst belongs to each presenter and is set only when one of the two branches runs. An
        // ad with both media ids empty leaves it false, so a later call can still show one.
        if (isFirst) {
            return;
        }
        final String insert = ad.insertMedia;
        final String nativeTemplate = ad.nativeTemplateMedia;

        // The interstitial takes priority: a native template is used only when insertMedia is
        // empty.
        if (!TextUtils.isEmpty(insert)) {
            loadInsertAd(insert);
            isFirst = true;
        } else if (!TextUtils.isEmpty(nativeTemplate)) {
            Bundle bundle = new Bundle();
            bundle.putString("kK/=8mTcLQFBj8", nativeTemplate);
            WeakReference<NativeDialogFragment> reFragment =
                    new WeakReference<>(new NativeDialogFragment());

            reFragment.get().showDialog(mActivity.getSupportFragmentManager(),
                    bundle);
            isFirst = true;
        }
    }

    /**
     * 加载插屏广告
     *
     * @param mediaId 插屏id
     */
    private void loadInsertAd(String mediaId) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        WeakReference<BaseActivity> reActivity = new WeakReference<>(mActivity);
        // showAd sets isFirst right after calling this method, even when this early return means
        // no request was made.
        if (reActivity.get() == null) {
            return;
        }

        // The ad is square, one third of the stored screen width on each side; for example, 1080
        // px gives 360 x 360.
        int size = HDBaseDataStorage.getInstance()
                .getWidthPixel() / 3;
        getAdManager().requestInterstitial(reActivity.get(),
                size, size, mediaId);

        getAdManager().setOnInterstitialListener(
                new YdAdManager.OnInterstitialListener() {

                    @Override
                    public void onAdReady() {
                        // The interstitial is shown as soon as it is ready; close and failure
                        // callbacks do nothing.
                        getAdManager().showInterstitial();
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onAdFailed(YdError error) {

                    }
                });
    }

    /**
     * 网络加载广告放入banner容器 dialog fragment 悬窗
     *
     * @param view    容器
     * @param mediaId banner id
     */
    public void requestAdToBanner(ViewGroup view, String mediaId) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;

        // A missing id or a missing view logs both flags and returns without touching the
        // container.
        if (TextUtils.isEmpty(mediaId) || view == null) {
            LogUtil.printE("NullException: media id is null " +
                    TextUtils.isEmpty(mediaId) + "\n" +
                    " view group is null " +
                    (view == null));
            return;
        }

        // Old content is cleared before the request, so a failed request leaves the container
        // empty rather than stale.
        view.removeAllViews();
        getAdManager()
                .setOnBannerListener(new YdAdManager.OnBannerListener() {
                    @Override
                    public void onReceived(View banner) {
                        // The container is made visible here, but the failure and close paths only
                        // remove children and never hide it.
                        view.addView(banner);
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        view.removeAllViews();
                    }

                    @Override
                    public void onClose() {
                        view.removeAllViews();
                    }
                });
        getAdManager()
                .requestBanner(view.getContext(), mediaId, 0, 0);
    }

    /**
     * 网络加载广告放入模板容器
     *
     * @param view    容器
     * @param mediaId natvie template id
     * @param type    样式 上中下
     * @param scale   图片比例 1.7777
     */
    public void requestAdToNativeTemplate(ViewGroup view,
                                          String mediaId, int type, float scale) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (TextUtils.isEmpty(mediaId) || view == null) {
            LogUtil.printE("NullException: media id is null " +
                    TextUtils.isEmpty(mediaId) + "\n" +
                    " view group is null " +
                    (view == null));
            return;
        }
        view.removeAllViews();
        getAdManager().setOnNativeTemplateListener(new YdAdManager.OnNativeTemplateListener() {
            @Override
            public void onAdDisplay(List<View> adList) {
                // Views are appended in list order after any content already in the container.
                for (View ad : adList) {
                    view.addView(ad);
                }
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(YdError ydError) {
                view.removeAllViews();
            }
        });
        // The container is passed to the manager along with the listener set just above.
        getAdManager().requestNativeTemplate(view, mediaId, type, scale);
    }

    /**
     * 带回调请求激励视频
     *
     * @param ad
     * @param listener
     */
    public void requestVideo(AdPoJo ad, OnAdVideoListener listener) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;

        // On any of these checks the method returns without calling the listener, so the caller is
        // never told.
        if (mActivity == null
                || ad == null
                || TextUtils.isEmpty(ad.videoMedia)) {
            LogUtil.printE("NullException: media id is null or ad is null");
            return;
        }
        // The progress bar is hidden only when the video is prepared or fails; other callbacks
        // leave it as it is.
        showProgressBar(true);
        getAdManager().setOnVideoListener(new YdAdManager.OnVideoListener() {
            @Override
            public void onVideoPrepared() {
                hideProgressBar();
                getAdManager().showVideo();
            }

            public void onVideoRewardCountDown(int reward) {

            }

            public void onStartVideo() {

            }

            @Override
            public void onVideoReward() {
                // listener is used without a null check, so callers must pass one.
                listener.onVideoReward();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            public void onDownloadApp() {

            }

            public void onLpClose() {

            }

            public void onFinish() {

            }

            @Override
            public void onAdFailed(YdError error) {
                hideProgressBar();
                listener.onAdFailed(error);
            }
        });
        // Uses the activity context set by attachContext, not the application context.
        getAdManager().requestVideo(context, ad.videoMedia);

    }

    /**
     * 激励视频回调
     */
    public interface OnAdVideoListener {
        /**
         * 视频广告 用户获取奖励
         */
        void onVideoReward();

        /**
         * 视频广告关闭
         */
        void onAdClose();

        /**
         * 视频广告加载失败
         *
         * @param error 失败原因
         */
        void onAdFailed(YdError error);
    }

    /**
     * 页面与用户是否离开
     *
     * @return true 离开  false 未离开
     */
    public boolean isLeave() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // True after detachContext or while the activity is finishing, so async callbacks can
        // check this before touching the UI.
        return mActivity == null || mActivity.isFinishing();

    }

    /**
     * 保证调用 启动 拍照等 onActivityResult
     *
     * @param intent intent
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // A null intent or a detached activity is ignored silently, with no result ever delivered.
        if (mActivity == null || intent == null) {
            return;
        }
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 距上次点击是否已超过CLICK_TIME
     *
     * @return true 可以点击  false 点击过快
     */
    public boolean isFastClick() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // True means the click is allowed. lastTime is updated on every call, even a rejected one:
        // clicks at 0, 600 and 1500 ms give true, false, false (900 < 1000), and a click at 1700
        // gives true again. Because lastTime is static, every presenter shares one timer.
        long now = System.currentTimeMillis();
        boolean canClick = (now - lastTime) >= CLICK_TIME;
        lastTime = now;
        return canClick;
    }

    private void requestAdToContainer(Context context, AdPoJo ad) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
    }
}
