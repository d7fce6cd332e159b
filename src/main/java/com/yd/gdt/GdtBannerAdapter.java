/*
 * Adapts the third-party UnifiedBannerView to the app's banner adapter base. load registers this
 * class under a key with a numeric suffix when the SDK class can be found. handle then reports the
 * request, builds the banner from the place's app and place ids, and starts loading. SDK callbacks
 * report results and forward success or failure to the base, dropping most events after a timeout.
 * destroy releases the view after the base cleanup.
 */
package com.yd.gdt;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewBannerAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

/**
 * desc：广点通banner广告
 */
public class GdtBannerAdapter extends AdViewBannerAdapter {
    /**
     * Created in handle and handed to onYdAdSuccess when the ad arrives; null until handle runs
     * with ready config.
     */
    UnifiedBannerView banner;

    /**
     * 系统广告加载器的注册，通签即广点通广告key
     */
    public static void load(AdViewAdRegistry adViewAdRegistry) {
        try {
            // If the SDK is not on the classpath, Class.forName throws and registration is
            // silently skipped.
            if (Class.forName("com.qq.e.ads.banner2.UnifiedBannerView") != null) {
                adViewAdRegistry.registerClass("广点通_" + networkType(), GdtBannerAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected void disposeError(YdError ydError) {
        LogcatUtil.e("YdSDK-GDT-Banner", ydError.toString());
        // The SDK code is appended to "201", so code 5004 is reported as "2015004".
        ReportHelper.getInstance().reportError(key, uuid, ration, "201" + ydError.getCode(), ydError.getMsg());
        // The error is still reported after a timeout, but the base is not told of the failure.
        if (isTimeout) return;
        onFailed();
    }

    @Override
    public void handle() {
        if (isConfigDataReady()) {
            ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
            // The banner is only passed to the base in onADReceive, not here.
            banner = new UnifiedBannerView(activityRef.get(), adPlace.appId,
                    adPlace.adPlaceId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(com.qq.e.comm.util.AdError adError) {
                    disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
                }

                @Override
                public void onADReceive() {
                    // Callbacks arriving after a timeout are dropped so the base receives no late
                    // success or monitor events.
                    if (isTimeout) return;
                    ReportHelper.getInstance().reportShow(key, uuid, ration, 1);
                    onYdAdSuccess(banner);
                }

                @Override
                public void onADExposure() {
                    if (isTimeout) return;
                    ReportHelper.getInstance().reportMonitor(ration, 7);
                }

                @Override
                public void onADClosed() {
                    if (isTimeout) return;
                    ReportHelper.getInstance().reportMonitor(ration, 5);
                }

                @Override
                public void onADClicked() {
                    if (isTimeout) return;
                    ReportHelper.getInstance().reportMonitor(ration, 6);
                }

                @Override
                public void onADLeftApplication() {
                }
            });
            banner.setRefresh(0);
            banner.loadAD();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (banner != null) {
            banner.destroy();
        }
    }

    /**
     * Gives the registry key suffix 1; the interstitial adapter uses 2.
     */
    private static int networkType() {
        return 1;
    }
}
