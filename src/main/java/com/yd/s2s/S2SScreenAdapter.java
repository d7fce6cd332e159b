/*
 * Serves interstitial ads: it requests one ad view through YDSDK and places it, with a corner
 * badge, into the container supplied by the base adapter. load registers the class under "s2s_99",
 * gated on the presence of the SDK's SplashAd class. handle checks the listener and the activity,
 * then builds a request whose listener either wraps the received view with createOverlayLayout and
 * shows it, or routes the failure through disposeError. The badge image is fetched over HTTP after
 * the layout has already been returned.
 */
package com.yd.s2s;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewScreenAdapter;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.rest.AdHttpUtils;
import com.yd.common.rest.HttpCallResult;
import com.yd.common.rest.HttpStringCallback;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.s2s.sdk.helper.YDSDK;

import java.util.List;

import okhttp3.Call;
import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

/**
 * 插屏广告实现
 */
@SuppressWarnings("all")
public class S2SScreenAdapter extends AdViewScreenAdapter {

    public S2SScreenAdapter() {
        super();
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
    }

    /**
     * 获取当前渠道的广告类型
     */
    private static int getAdType() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The returned value becomes the key suffix, so this adapter registers as "s2s_99".
        return 99;
    }

    /**
     * 加载插屏
     */
    public static void load(AdViewAdRegistry adViewAdRegistry) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        try {
            // The presence check uses the SplashAd class, the same one the splash adapter checks,
            // so both register or neither does.
            if (Class.forName("com.yd.s2s.sdk.ad.SplashAd") != null) {
                adViewAdRegistry.registerClass("s2s_" + getAdType(), S2SScreenAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        super.destroy();
    }

    @Override
    protected void disposeError(YdError ydError) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The result is marked as returned before the listener check, so a later callback sees it
        // as already answered even without a listener.
        onYdAdResultReturn();
        if (listener == null) {
            return;
        }
        listener.onAdFailed(ydError);
    }

    @Override
    public void handle() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (listener == null) {
            LogcatUtil.i("回调监听未初始化");
            return;
        }
        if (activityRef == null || activityRef.get() == null) {
            listener.onAdFailed(new YdError("未能获取到上下文"));
            return;
        }

        // Width and height are both passed as 0 instead of the adapter's own size fields.
        new YDSDK.Builder(activityRef.get()).setKey(key).setUuid(uuid).setWidth(0).setHeight(0)
                .setOnAdListener(new OnYqAdListener() {
                    @Override
                    public void onAdViewReceived(View view) {
                        // A view that arrives after the timeout is dropped and never added to the
                        // container.
                        if (isTimeout) {
                            return;
                        }
                        // The wrapper is built first, success is signalled, and only then is the
                        // wrapper added to viewGroup and the skip view revealed.
                        View overlayView = createOverlayLayout(view.getContext(), view);
                        onYdAdSuccess();
                        viewGroup.addView(overlayView);
                        // The skip view is optional, and when it is present it becomes visible
                        // only after an ad view has been placed.
                        if (skipView != null) {
                            skipView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdClick(String adId) {
                        onYdAdClick(adId);
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        disposeError(ydError);
                    }

                    @Override
                    public void onNativeAdReceived(List<AdInfoPoJo> list) {
                    }
                }).build().requestAd(7);
    }

    /**
     * 把广告视图和广告角标叠放到同一个布局里
     */
    final View createOverlayLayout(Context context, View ydBannerView) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The ad view is added before the badge, so the badge draws on top of it.
        relativeLayout.addView(ydBannerView);
        //添加广告图标,现在固定位平台右下角
        final ImageView bannerAdImg = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both rules pin the wrap-content badge to the bottom-right corner of the layout.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bannerAdImg.setLayoutParams(layoutParams);
        // The GET is asynchronous, so the layout is returned with an empty badge that fills in
        // only when the request succeeds.
        AdHttpUtils.getInstance().doGet("http://static.adhost.example/ad.png", new HttpStringCallback() {
            @Override
            public void onFailure(Call call, Exception exception) {
                // On failure the badge stays empty and the ad is still shown.
                super.onFailure(call, exception);
            }

            @Override
            public void onSuccess(HttpCallResult result) {
                try {
                    // The response result is handed to Glide as the image source, and any
                    // Throwable is caught so that a badge failure never reaches the ad flow.
                    Glide.with(bannerAdImg.getContext()).load(result.getResult()).into(bannerAdImg);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        relativeLayout.addView(bannerAdImg);
        return relativeLayout;
    }
}
