/*
 * Adapts the SDK's native express (template) ads to the base template adapter. The static load
 * registers the class only when the SDK view class is present, and handle requests adCount ads.
 * onADLoaded wraps each returned SDK view in its own FrameLayout and hands the wrappers to
 * onYdAdSuccess. nativeExpressADViewList and resultViewList are filled in the same loop, so one
 * index names both an SDK view and its wrapper. Every click, close and video callback turns the
 * SDK view into that index with indexOf, and destroy releases the SDK views held from the last
 * load.
 */
package com.yd.gdt;

import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewTemplateAdapter;
import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class GdtTemplateAdapter extends AdViewTemplateAdapter implements NativeExpressAD.NativeExpressADListener {
    public final static String TAG = "GdtTemplateAdapter";
    /**
     * Wrapper FrameLayouts given to onYdAdSuccess, rebuilt on every successful load and indexed in
     * step with nativeExpressADViewList.
     */
    private List<View> resultViewList;
    /**
     * SDK views from the latest load, kept so callbacks can find their index and destroy() can
     * release them; created lazily in onADLoaded, so it stays null until a non-empty load arrives
     * before the timeout.
     */
    private List<NativeExpressADView> nativeExpressADViewList;

    /**
     * Class.forName probes for the SDK view class; if it is missing the exception is swallowed and
     * nothing is registered. When present, the key is the fixed prefix plus networkType(), so it
     * ends in _10.
     */
    public static void load(AdViewAdRegistry registry) {
        LogcatUtil.d("YdSDK-GDT-Template", "load");
        try {
            Class<?> clazz = Class.forName("com.qq.e.ads.nativ.NativeExpressADView");
            if (clazz != null) {
                registry.registerClass("广点通_" + networkType(), GdtTemplateAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void handle(AdViewTemplateListener listener) {
        LogcatUtil.d("YdSDK-GDT-Template", "handle");
        this.listener = listener;
        if (isConfigDataReady()) {
            // The request is reported before the SDK load starts, with the requested adCount.
            ReportHelper.getInstance().reportRequest(key, uuid, ration, adCount);

            // Non-positive sizes are rewritten in the shared width and height fields; onADLoaded
            // still sees them as not positive, so for example width 0 becomes -1 here and
            // MATCH_PARENT there.
            if (width <= 0) {
                width = -1;
            }
            if (height <= 0) {
                height = -2;
            }
            // This adapter is the load listener, so results come back through onADLoaded or
            // onNoAD.
            NativeExpressAD nativeExpressAD = new NativeExpressAD(activityRef.get(), new ADSize(width, height), adPlace.appId, adPlace.adPlaceId, this);
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true)
                    .build());
            // At least one ad is requested: an adCount of 0 or below requests 1.
            nativeExpressAD.loadAD(adCount > 0 ? adCount : 1);
        }
    }

    @Override
    protected void disposeError(YdError ydError) {
        LogcatUtil.e("YdSDK-GDT-Template", "disposeError: " + new YdError(ydError.getCode(), ydError.getMsg()));
        // The code is reported with a 201 prefix, e.g. code 0 from an empty load becomes 2010, and
        // reporting happens even when no listener is set.
        ReportHelper.getInstance().reportError(key, uuid, ration, "201" + ydError.getCode(), ydError.getMsg());
        if(listener == null)return;
        listener.onAdFailed(ydError);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        LogcatUtil.d("YdSDK-GDT-Template", "onADLoaded");
        // Results that arrive after the timeout are destroyed without any report or callback.
        if (isTimeout) {
            if (list != null) {
                for (NativeExpressADView nativeExpressADView: list) {
                    nativeExpressADView.destroy();
                }
            }
            return;
        }
        // A null or empty result counts as a failure with code 0 and goes through disposeError
        // instead of onYdAdSuccess.
        if (list == null || list.size() == 0) {
            disposeError(new YdError(0, "无模板广告"));
        } else {
            ReportHelper.getInstance().reportDisplay(key, uuid, ration);

            // A new wrapper list replaces the old one, and SDK views from an earlier load are
            // destroyed and cleared first, so both lists start empty together and stay
            // index-aligned.
            resultViewList = new ArrayList<>();
            if (nativeExpressADViewList == null) {
                nativeExpressADViewList = new ArrayList<>();
            }
            for (NativeExpressADView nativeExpressADView: nativeExpressADViewList) {
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }
            }
            nativeExpressADViewList.clear();
            for (NativeExpressADView nativeExpressADView: list) {
                // 2 is the video ad pattern type
                if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                    // Only video ads get mediaListener, so the video callbacks below fire only for
                    // those views.
                    nativeExpressADView.setMediaListener(mediaListener);
                }
                nativeExpressADView.render();

                FrameLayout.LayoutParams params;
                // Positive dp sizes are converted to pixels with DeviceUtil.dip2px; anything else
                // falls back to MATCH_PARENT width and WRAP_CONTENT height.
                int layoutWidth = width;
                int layoutHeight = height;
                if (width > 0) {
                    layoutWidth = DeviceUtil.dip2px(width);
                } else {
                    layoutWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                if (height > 0) {
                    layoutHeight = DeviceUtil.dip2px(height);
                } else {
                    layoutHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                }
                params = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);

                // Each ad gets its own FrameLayout; this wrapper, not the SDK view, is what the
                // listener receives in every callback.
                FrameLayout frameLayout = new FrameLayout(activityRef.get());
                frameLayout.setLayoutParams(params);
                frameLayout.addView(nativeExpressADView);
                resultViewList.add(frameLayout);

                // Added right after its wrapper, so index i here matches index i in
                // resultViewList.
                nativeExpressADViewList.add(nativeExpressADView);

            }

            // Success is signalled once with all wrappers, after every view has been rendered and
            // wrapped.
            onYdAdSuccess(resultViewList);
        }

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d("YdSDK-GDT-Template", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d("YdSDK-GDT-Template", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d("YdSDK-GDT-Template", "onADExposure");
        ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d("YdSDK-GDT-Template", "onADClicked");
        ReportHelper.getInstance().reportClick(key, uuid, ration);
        // The clicked view's index in the latest load is passed on together with the click_url
        // value from its ext map.
        int index = nativeExpressADViewList.indexOf(nativeExpressADView);
        onYdAdClick(index, nativeExpressADView.ext.get("click_url"));
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (listener != null) {
            // The wrapper at the same index is handed back, so the caller gets the FrameLayout it
            // was given on success.
            int index = nativeExpressADViewList.indexOf(nativeExpressADView);
            listener.onClosed(resultViewList.get(index));
        }
        LogcatUtil.d("YdSDK-GDT-Template", "onADClosed");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d("YdSDK-GDT-Template", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d("YdSDK-GDT-Template", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        LogcatUtil.d("YdSDK-GDT-Template", "onADCloseOverlay");
    }

    @Override
    public void onNoAD(AdError adError) {
        // SDK load failures are converted to YdError and follow the same reporting and listener
        // path as an empty load.
        disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * Relays video events for video-pattern views, each translated to its wrapper by index; every
     * event except onVideoError reaches the listener when one is set.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "NativeExpressMediaListener onVideoInit: " + nativeExpressADView.hashCode());
            if (listener != null) {
                int index = nativeExpressADViewList.indexOf(nativeExpressADView);
                listener.onVideoInit(resultViewList.get(index));
            }
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "NativeExpressMediaListener onVideoLoading: " + nativeExpressADView.hashCode());
            if (listener != null) {
                int index = nativeExpressADViewList.indexOf(nativeExpressADView);
                listener.onVideoLoading(resultViewList.get(index));
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            LogcatUtil.d(TAG, "NativeExpressMediaListener onVideoReady: " + nativeExpressADView.hashCode());
            if (listener != null) {
                int index = nativeExpressADViewList.indexOf(nativeExpressADView);
                listener.onVideoReady(resultViewList.get(index), l);
            }
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "NativeExpressMediaListener onVideoStart: " + nativeExpressADView.hashCode());
            if (listener != null) {
                int index = nativeExpressADViewList.indexOf(nativeExpressADView);
                listener.onVideoStart(resultViewList.get(index));
            }
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "NativeExpressMediaListener onVideoPause: " + nativeExpressADView.hashCode());
            if (listener != null) {
                int index = nativeExpressADViewList.indexOf(nativeExpressADView);
                listener.onVideoPause(resultViewList.get(index));
            }
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "NativeExpressMediaListener onVideoComplete: " + nativeExpressADView.hashCode());
            if (listener != null) {
                int index = nativeExpressADViewList.indexOf(nativeExpressADView);
                listener.onVideoComplete(resultViewList.get(index));
            }
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
            // Video errors are only logged; they are neither reported nor passed to the listener.
            LogcatUtil.d(TAG, "NativeExpressMediaListener onVideoError: " + nativeExpressADView.hashCode() + ", error code: " + error.getErrorCode() + ", error msg: " + error.getErrorMsg());
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "NativeExpressMediaListener onVideoPageOpen");
            if (listener != null) {
                int index = nativeExpressADViewList.indexOf(nativeExpressADView);
                listener.onVideoPageOpen(resultViewList.get(index));
            }
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            LogcatUtil.d(TAG, "NativeExpressMediaListener onVideoPageClose");
            if (listener != null) {
                int index = nativeExpressADViewList.indexOf(nativeExpressADView);
                listener.onVideoPageClose(resultViewList.get(index));
            }
        }
    };

    @Override
    public void destroy() {
        // The base cleanup runs first, then each SDK view from the latest load is destroyed and
        // the wrapper list is emptied.
        super.destroy();
        if (nativeExpressADViewList != null) {
            for (NativeExpressADView nativeExpressADView: nativeExpressADViewList) {
                nativeExpressADView.destroy();
            }
        }
        if (resultViewList != null) {
            resultViewList.clear();
        }
    }

    /**
     * Suffix of the registry key built in load().
     */
    private static int networkType() {
        return 10;
    }

    @Override
    public void handle() {
        // Template ads are loaded through handle(AdViewTemplateListener)
    }
}
