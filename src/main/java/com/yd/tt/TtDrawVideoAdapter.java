/*
 * Loads and renders draw-style express video ads through the openadsdk library and hands the
 * rendered views to the base draw-video adapter. The static load registers the class with the
 * registry. handle later runs the request: it initialises the shared manager holder, builds an
 * AdSlot sized to the configured or screen dimensions, and asks for a batch of express draw ads.
 * Each returned ad gets a video listener and an interaction listener and is then rendered, and its
 * view joins a shared list until every ad in the batch has rendered. Every failure path goes
 * through disposeError, which reports the error and then signals failure to the base class.
 */
package com.yd.tt;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewDrawVideoAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.LogcatUtil;
import com.yd.tt.config.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.Fa1ca40ef;

/**
 * Reads fields inherited from AdViewDrawVideoAdapter (key, uuid, ration, adPlace, adCount, width,
 * height, activityRef), and handle does nothing while isConfigDataReady reports false.
 */
public class TtDrawVideoAdapter extends AdViewDrawVideoAdapter {
    private static final String TAG = "TtDrawVideoAdapter";

    public TtDrawVideoAdapter() {
        if (this == null) {
            Fa1ca40ef.access$0();
        }
        Exist.started();
    }

    /**
     * Registers this adapter under "头条_" plus networkType(), which gives "头条_12", only when the
     * class named in Class.forName can be loaded; if it cannot, the ClassNotFoundException is
     * swallowed and nothing is registered.
     */
    public static void load(AdViewAdRegistry registry) {
        if (0 != 0) {
            Fa1ca40ef.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.d("YdSDK-TT-DrawVideo", "load");
        try {
            if (Class.forName("com.bytedance.sdk.openadsdk.TTRewardVideoAd") != null) {
                registry.registerClass("头条_" + networkType(), TtDrawVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected void disposeError(YdError ydError) {
        if (this == null) {
            Fa1ca40ef.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Logs the error and reports it with its code prefixed by the string "202", so code 110 is
        // reported as "202110", then calls onFailed; every failure in this class, including those
        // raised inside SDK callbacks, ends here.
        LogcatUtil.e("draw-video-error-tt == " + new YdError(ydError.getCode(), ydError.getMsg()));
        ReportHelper.getInstance().reportError(key, uuid, ration, "202" + ydError.getCode(), ydError.getMsg());
        onFailed();
    }

    @Override
    public void handle() {
        if (this == null) {
            Fa1ca40ef.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Nothing is reported or requested until the inherited configuration is ready.
        if (!isConfigDataReady()) return;

        // The request is reported with adCount, the same count later placed in the AdSlot.
        ReportHelper.getInstance().reportRequest(key, uuid, ration, adCount);

        // init must succeed before TTAdManagerHolder.get() is used; it receives the application
        // context rather than the activity, and adPlace.appId as the app id.
        if (!TTAdManagerHolder.newInstance().init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId)) {
            disposeError(new YdError("TT Spread not init."));
            return;
        }

        // A successful init can still leave the holder empty, so the manager is checked
        // separately.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if (ttAdManager == null) {
            disposeError(new YdError("tt_ad is not initialize"));
            return;
        }

        TTAdNative mTTAdNative = ttAdManager.createAdNative(activityRef.get());

        // A non-positive width or height falls back to the screen size converted with
        // DeviceUtil.px2dip, and the result is written back to the field, so later requests reuse
        // it.
        if (width <= 0) width = DeviceUtil.px2dip(DeviceUtil.getMobileWidth());
        if (height <= 0) height = DeviceUtil.px2dip(DeviceUtil.getMobileHeight());

        // Express views are requested at width by height, while the 640 by 320 image size stays
        // fixed whatever the view size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlace.adPlaceId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(width, height)
                .build();
        LogcatUtil.d("ydsdk", "开始请求广告，codeId：" + adPlace.adPlaceId + ", count: " + adCount + ", height: " + height);
        // Results arrive asynchronously in the listener below; handle returns before any ad is
        // loaded or rendered.
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            {
                if (this == null) {
                    Fa1ca40ef.access$0();
                }
                Exist.started();
            }

            @Override
            public void onError(int code, String message) {
                if (this == null) {
                    Fa1ca40ef.access$0();
                }
                Exist.started();
                Exist.started = Exist.enabled ? 1 : 0;
                LogcatUtil.d("ydsdk", "onError：" + message);
                // SDK load errors keep their original code and message.
                disposeError(new YdError(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {
                if (this == null) {
                    Fa1ca40ef.access$0();
                }
                Exist.started();
                Exist.started = Exist.enabled ? 1 : 0;
                // A null or empty batch becomes error code 110, reported as "202110".
                if (ads == null || ads.isEmpty()) {
                    LogcatUtil.d("ydsdk", "onNativeExpressAdLoad：ads为空");
                    disposeError(new YdError(110, "ad is null!"));
                    return;
                }

                LogcatUtil.d("ydsdk", "onNativeExpressAdLoad：" + ads.size());

                // Display is reported once per loaded batch, before any ad renders.
                ReportHelper.getInstance().reportDisplay(key, uuid, ration);

                // Holds rendered views for the whole batch; every ad's render callback adds to
                // this one list, which is final so the anonymous listeners can capture it.
                final List<View> list = new ArrayList<>();
                for (int i = 0; i < ads.size(); i += 1) {
                    TTNativeExpressAd ad = ads.get(i);
                    // Video events are only logged, except onVideoError, which fails the adapter.
                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        {
                            if (this == null) {
                                Fa1ca40ef.access$0();
                            }
                            Exist.started();
                        }

                        @Override
                        public void onVideoLoad() {
                            if (this == null) {
                                Fa1ca40ef.access$0();
                            }
                            Exist.started();
                            Exist.started = Exist.enabled ? 1 : 0;
                            LogcatUtil.d("ydsdk", "onNativeExpressAdLoad：onVideoLoad");
                        }

                        @Override
                        public void onVideoError(int code, int extra) {
                            if (this == null) {
                                Fa1ca40ef.access$0();
                            }
                            Exist.started();
                            Exist.started = Exist.enabled ? 1 : 0;
                            LogcatUtil.d("ydsdk", "onNativeExpressAdLoad：onVideoError: " + code + ", " + extra);
                            // The integer extra becomes the message text, so code 5 with extra 3
                            // is reported as "2025" with message "3".
                            disposeError(new YdError(code, String.valueOf(extra)));
                        }

                        @Override
                        public void onVideoAdStartPlay() {
                            if (this == null) {
                                Fa1ca40ef.access$0();
                            }
                            Exist.started();
                            Exist.started = Exist.enabled ? 1 : 0;
                            LogcatUtil.d("ydsdk", "onNativeExpressAdLoad: onVideoAdStartPlay");
                        }

                        @Override
                        public void onVideoAdPaused() {
                            if (this == null) {
                                Fa1ca40ef.access$0();
                            }
                            Exist.started();
                            Exist.started = Exist.enabled ? 1 : 0;
                            LogcatUtil.d("ydsdk", "onNativeExpressAdLoad: onVideoAdPaused");
                        }

                        @Override
                        public void onVideoAdContinuePlay() {
                            if (this == null) {
                                Fa1ca40ef.access$0();
                            }
                            Exist.started();
                            Exist.started = Exist.enabled ? 1 : 0;
                            LogcatUtil.d("ydsdk", "onNativeExpressAdLoad: onVideoAdContinuePlay");
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (this == null) {
                                Fa1ca40ef.access$0();
                            }
                            Exist.started();
                        }

                        @Override
                        public void onVideoAdComplete() {
                            if (this == null) {
                                Fa1ca40ef.access$0();
                            }
                            Exist.started();
                            Exist.started = Exist.enabled ? 1 : 0;
                            LogcatUtil.d("ydsdk", "onNativeExpressAdLoad: onVideoAdComplete");
                        }

                        @Override
                        public void onClickRetry() {
                            if (this == null) {
                                Fa1ca40ef.access$0();
                            }
                            Exist.started();
                            Exist.started = Exist.enabled ? 1 : 0;
                            LogcatUtil.d("ydsdk", "onNativeExpressAdLoad: onClickRetry");
                        }
                    });

                    ad.setCanInterruptVideoPlay(true);

                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            // The click is reported first and then passed to the base adapter with
                            // an empty string.
                            ReportHelper.getInstance().reportClick(key, uuid, ration);
                            onYdAdClick("");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            // Shows are reported as play-shows and make no base-class call.
                            ReportHelper.getInstance().reportPlayShow(key, uuid, ration);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            LogcatUtil.d("ydsdk", "onNativeExpressAdLoad: onRenderSuccess");
                            // The contains check stops a view that reports render success more
                            // than once from being counted twice, which would let the count reach
                            // ads.size() early.
                            if (!list.contains(view)) {
                                list.add(view);
                            }
                            // success is reported once every loaded ad has rendered
                            if (list.size() == ads.size()) {
                                // With three ads, the third distinct rendered view makes
                                // list.size() 3 and the whole list is delivered in one call; a
                                // view whose render fails is never added.
                                onYdAdSuccess(list);
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            LogcatUtil.d("ydsdk", "onNativeExpressAdLoad: onRenderFail：" + code);
                            // Render failures go through disposeError with the SDK's code and
                            // message.
                            disposeError(new YdError(code, msg));
                        }
                    });

                    // Both listeners are set before render() so its results reach them.
                    ad.render();
                    LogcatUtil.d("ydsdk", "onNativeExpressAdLoad: 调用渲染");
                }
            }
        });
    }

    /**
     * Returns the fixed value appended to the registry key.
     */
    private static int networkType() {
        if (0 != 0) {
            Fa1ca40ef.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return 12;
    }
}
