/*
 * Adapts the Kuaishou splash ad to the common splash flow. load registers the class under key 快手_7
 * when the load manager is present. handle initializes the SDK with the application context,
 * reports one request and asks for a splash ad. A loaded ad yields a fragment placed into
 * viewGroup of the host activity, wired to an inner listener that turns show start, click, end,
 * error and skip into reports and base-class callbacks. Load errors go through disposeError, which
 * calls onFailed only before a timeout; show errors call onFailed directly.
 */
package com.yd.ks;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewSpreadAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.ks.config.KSAdManagerHolder;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

public class KSSpreadAdapter extends AdViewSpreadAdapter {

    public KSSpreadAdapter() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
    }

    public static void load(AdViewAdRegistry registry) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.d("YdSDK-KS-Spread", "load");
        try {
            // Probes for the Kuaishou load manager; a missing SDK is logged with its stack trace
            // and leaves the adapter unregistered.
            Class<?> adViewClazz = Class.forName("com.kwad.sdk.api.KsLoadManager");
            if(adViewClazz != null){
                String key = "快手_" + networkType();
                registry.registerClass(key, KSSpreadAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            LogcatUtil.d("YdSDK-KS-Spread", "注册失败：" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void disposeError(YdError error) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.e("YdSDK-KS-Spread", "disposeError: " + new YdError(error.getCode(), error.getMsg()));
        // Reported as 211 plus the code, e.g. 110 gives 211110, whether or not the request has
        // timed out.
        ReportHelper.getInstance().reportError(key, uuid, ration, "211" + error.getCode(), error.getMsg());
        if (isTimeout) {
            LogcatUtil.d("YdSDK-KS-Spread", "disposeError 报错，已超时");
        } else {
            LogcatUtil.d("YdSDK-KS-Spread", "disposeError 报错，未超时，走打底");
            // Only before a timeout does the failure reach the base class through onFailed; after
            // it the error is just logged and reported.
            onFailed();
        }
    }

    private static int networkType() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Constant key suffix giving 快手_7.
        return 7;
    }

    @Override
    public void onFailed() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        super.onFailed();
    }

    @Override
    public void handle() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.d("YdSDK-KS-Spread", "handle");
        // Without ready config, no SDK init, report or load happens, and no callback fires.
        if(!isConfigDataReady()) return;
        //初始化广告后执行单次上报
        KSAdManagerHolder.init(activityRef.get().getApplication().getApplicationContext(), adPlace.appId);
        // The request is reported before the place id is parsed, so it is counted even if parsing
        // throws.
        ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
        // A non-numeric id throws NumberFormatException out of handle; it is not caught here, so
        // neither disposeError nor onFailed runs for it.
        long adId = Long.parseLong(adPlace.adPlaceId);
        KsScene scene = new KsScene.Builder(adId)
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            {
                if (this == null) {
                    AccessBridge.access$0();
                }
                Exist.started();
            }

            @Override
            public void onError(int code, String msg) {
                if (this == null) {
                    AccessBridge.access$0();
                }
                Exist.started();
                Exist.started = Exist.enabled ? 1 : 0;
                LogcatUtil.e("YdSDK-KS-Spread", "loadSplashError: " + new YdError(code, msg));
                // Routed through disposeError so the timeout check decides whether onFailed runs.
                disposeError(new YdError(code, "loadSplashError:" + msg));
            }

            // The ad number is ignored; only the load or error callback drives the flow.
            @Override
            public void onRequestResult(int adNumber) {
                if (this == null) {
                    AccessBridge.access$0();
                }
                Exist.started();
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                if (this == null) {
                    AccessBridge.access$0();
                }
                Exist.started();
                Exist.started = Exist.enabled ? 1 : 0;
                LogcatUtil.d("YdSDK-KS-Spread", "onSplashScreenAdLoad");
                // The fragment is built with its listener before the activity check. If the
                // activity is gone or finishing, the fragment is never attached and none of its
                // callbacks fire.
                Fragment fragment = ksSplashScreenAd.getFragment(new KSSplashScreenAdInteractionListener());
                // The host must be a FragmentActivity or the cast throws; replace swaps out any
                // fragment already in viewGroup, so viewGroup needs a real view id.
                if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                    ((FragmentActivity) activityRef.get()).getSupportFragmentManager().beginTransaction()
                            .replace(viewGroup.getId(), fragment)
                            .commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Non-static inner class, so every callback reports with the outer adapter's current key, uuid
     * and ration and calls its base-class hooks.
     */
    class KSSplashScreenAdInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

        KSSplashScreenAdInteractionListener() {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
        }

        @Override
        public void onAdClicked() {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            // The click is reported before the base class is notified through onYdAdClick.
            LogcatUtil.d("YdSDK-KS-Spread", "onAdClicked");
            //广告位在用户点击后执行
            ReportHelper.getInstance().reportClick(key, uuid, ration);
            onYdAdClick("");
        }

        @Override
        public void onAdShowError(int code, String msg) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            LogcatUtil.d("YdSDK-KS-Spread", "onAdShowError:code:" + code + ",msg:" + msg);
            // Reported with the same 211 prefix as disposeError, but onFailed is called here
            // without the timeout check.
            ReportHelper.getInstance().reportError(key, uuid, ration, "211" + code, msg);
            onFailed();
        }

        @Override
        public void onAdShowEnd() {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            // Only a valid-exposure report is sent when the show ends; no base-class callback
            // follows.
            LogcatUtil.d("YdSDK-KS-Spread", "onAdShowEnd");
            //广告位在展示结束后执行
            ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
        }

        @Override
        public void onAdShowStart() {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            LogcatUtil.d("YdSDK-KS-Spread", "onAdShowStart");
            //广告位在展示开始时执行
            ReportHelper.getInstance().reportDisplay(key, uuid, ration);
            // Success is signalled only once the ad actually starts showing, after the display
            // report.
            onYdAdSuccess();
        }

        @Override
        public void onSkippedAd() {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            LogcatUtil.d("YdSDK-KS-Spread", "onSkippedAd");
            //广告位在跳过广告时执行
            if (skipClickListener != null) {
                skipClickListener.onClick(new View(activityRef.get()));
            }
        }
    }
}
