/*
 * Plugs the com.qq.e ad SDK into the screen-ad slot of AdViewScreenAdapter, serving either a
 * native template ad or a splash ad into viewGroup. load registers the adapter only when the SDK
 * is on the classpath, and handle starts a request once the config is ready. The SDK then calls
 * back into this object, and each callback reports to ReportHelper and notifies the base through
 * onYdAdSuccess, onYdAdClick or onFailed. A timed-out request suppresses late success callbacks.
 * remainMs carries the splash countdown from onADTick to onADDismissed.
 */
package com.yd.gdt;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewScreenAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.LogcatUtil;

import java.util.List;

public class GdtScreenAdapter extends AdViewScreenAdapter implements NativeExpressAD.NativeExpressADListener,
        SplashADListener {
    public static final String TAG = "GdtScreenAdapter";
    /**
     * The template view now on screen, kept so a later load or destroy can release it.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * Last countdown value from onADTick, read by onADDismissed to tell a manual close from a
     * natural end.
     */
    private long remainMs;

    /**
     * Attached only to video template ads; every callback here just logs or does nothing.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "视频开始加载。。。");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "视频开始");
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "视频暂停");
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "视频播放完成");
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            LogcatUtil.d(TAG, "视频播放异常：" + adError.getErrorMsg());
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "视频开始播放");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "视频暂停");
        }
    };

    /**
     * Registers under the key "广点通_99". If the SDK class cannot be found, the exception is caught
     * and the adapter stays unregistered.
     */
    public static void load(AdViewAdRegistry adViewAdRegistry) {
        try {
            Class<?> sdkClass = Class.forName("com.qq.e.ads.nativ.NativeExpressADView");
            if (sdkClass != null)
                adViewAdRegistry.registerClass("广点通_" + networkType(), GdtScreenAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle() {
        // Returns before any request is reported when the config is incomplete.
        if (!isConfigDataReady())
            return;
        ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
        // A 10dp square placeholder, created once and then reused. The splash branch hands it to
        // SplashAD, and the template branch wires it to skipCallback.
        if (skipView == null) {
            skipView = new View(activityRef.get());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DeviceUtil.dip2px(10), DeviceUtil.dip2px(10));
            skipView.setLayoutParams(lp);
        }
        if (key.contains("lock")) {// 配置key中含有lock字样时，使用原生模板广告
            // ADSize takes dp, so the container's pixel size is converted first. A container that
            // has not been laid out yet has a width of 0, which gives a size of 0.
            NativeExpressAD expressAd = new NativeExpressAD(activityRef.get(), new ADSize(
                    DeviceUtil.px2dip(viewGroup.getWidth()), DeviceUtil.px2dip(viewGroup.getHeight())), adPlace.appId, adPlace.adPlaceId, this);
            expressAd.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build());
            // Only one ad is requested, which is why onADLoaded reads only index 0.
            expressAd.loadAD(1);
            if (skipView != null) {
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skipCallback();
                    }
                });
            }
        } else {// 其它为开屏
            SplashAD splashAd = new SplashAD(activityRef.get(), skipView, adPlace.appId, adPlace.adPlaceId, this, 0);
            splashAd.fetchAndShowIn(viewGroup);
        }
    }

    /**
     * 广告被关闭回调
     */
    @Override
    public void onADDismissed() {
        // Example: if the last tick was 3000 ms, remainMs is 3000, which is over 500, so this
        // counts as a skip. When the countdown runs out, the ticks approach 0 and no skip is sent.
        if (remainMs > 500) {//有剩余时间认为是手动关闭，按跳过处理
            skipCallback();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, "ScreenAD error");
        // Wraps the SDK error so disposeError can report its code and message.
        disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * 广告显示回调
     */
    @Override
    public void onADPresent() {
        // The base timeout sets isTimeout, so a late presentation is neither reported nor passed
        // on.
        if (isTimeout)// 超时后不执行回调
            return;
        ReportHelper.getInstance().reportDisplay(key, uuid, ration);
        onYdAdSuccess();
    }

    /**
     * 广告被点击回调
     */
    @Override
    public void onADClicked() {
        ReportHelper.getInstance().reportClick(key, uuid, ration);
        onYdAdClick("");
    }

    /**
     * 广告剩余时长回调
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        remainMs = millisUntilFinished;
    }

    @Override
    public void onADExposure() {
        ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
    }

    @Override
    protected void disposeError(YdError ydError) {
        LogcatUtil.e("screen-error-gdt === " + ydError.toString());
        // The reported code is "201" followed by the SDK code, so code 5004 becomes "2015004".
        ReportHelper.getInstance().reportError(key, uuid, ration, "201" + ydError.getCode(), ydError.getMsg());
        onFailed();
    }

    @Override
    public void destroy() {
        // The base teardown runs first, then the held template view is released.
        super.destroy();
        if (nativeExpressADView != null)
            nativeExpressADView.destroy();
    }

    @Override
    public void requestTimeout() {
        super.requestTimeout();
        // ration is unset when the config was never ready, so the timeout is reported only when it
        // exists.
        if (ration != null)
            ReportHelper.getInstance().reportError(key, uuid, ration, "2017423", "拉取广告时间超时");
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        LogcatUtil.d(TAG, "ScreenAD load");
        if (isTimeout)// 超时后不执行回调
            return;
        // Success is reported as soon as the ad loads, before it renders.
        ReportHelper.getInstance().reportDisplay(key, uuid, ration);
        onYdAdSuccess();
        // Releases the previous view before replacing it, so a repeated load does not keep two
        // views alive.
        if (nativeExpressADView != null)
            nativeExpressADView.destroy();
        // Relies on at least one view in the list.
        nativeExpressADView = list.get(0);
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {//视频广告，设置播放回调
            nativeExpressADView.setMediaListener(mediaListener);
        }
        nativeExpressADView.render();
        // Empties the container so the new ad is its only child.
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
        viewGroup.addView(nativeExpressADView);
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d(TAG, "ScreenAD onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d(TAG, "ScreenAD onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d(TAG, "ScreenAD exposure");
        ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d(TAG, "ScreenAD click");
        ReportHelper.getInstance().reportClick(key, uuid, ration);
        onYdAdClick("");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d(TAG, "ScreenAD close");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d(TAG, "ScreenAD leftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "ScreenAD openOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.d(TAG, "ScreenAD closeOverlay");
    }

    private static int networkType() {
        return 99;
    }

    /**
     * The splash path reports on onADPresent instead, so this load callback is left empty.
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
    }
}
