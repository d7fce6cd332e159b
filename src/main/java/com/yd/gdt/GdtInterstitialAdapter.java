/*
 * Adapts the third-party UnifiedInterstitialAD to the app's interstitial adapter base.
 * Registration works like the banner adapter, under its own key suffix. handle reports the request
 * and starts loading. onADReceive marks the ad ready and signals success, and showInterstitialAd
 * displays it and clears the flag. Exposure, click and close callbacks report and forward to the
 * base. Unlike the banner, no callback checks for a timeout.
 */
package com.yd.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewInterstitialAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

/**
 * desc：广点通 interstitial delegate
 */
public class GdtInterstitialAdapter extends AdViewInterstitialAdapter {

    /**
     * Null before handle runs and again after destroy.
     */
    private UnifiedInterstitialAD iad;

    /**
     * 系统广告加载器的注册，通签即广点通广告key
     */
    public static void load(AdViewAdRegistry adViewAdRegistry) {
        try {
            if (Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD") != null) {
                adViewAdRegistry.registerClass("广点通_" + networkType(), GdtInterstitialAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            // A missing SDK only logs the exception and leaves the adapter unregistered.
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (iad != null) {
            iad.destroy();
        }
        // Cleared so that a later showInterstitialAd or repeated destroy does nothing.
        iad = null;
    }

    @Override
    public void handle() {
        // Nothing is reported or loaded until the config data is ready.
        if (!isConfigDataReady()) return;
        ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
        iad = new UnifiedInterstitialAD(activityRef.get(), adPlace.appId, adPlace.adPlaceId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The flag is set before onYdAdSuccess, so the ready state is already in place
                // when the base is notified.
                isIntersReady = true;
                onYdAdSuccess();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                // The show is reported at exposure, not at receipt as in the banner adapter.
                ReportHelper.getInstance().reportShow(key, uuid, ration, 1);
                onDisplay();
            }

            @Override
            public void onADClicked() {
                ReportHelper.getInstance().reportMonitor(ration, 6);
                // The click is forwarded with an empty string argument.
                onYdAdClick("");
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                ReportHelper.getInstance().reportMonitor(ration, 5);
                onDismissed();
            }
        });
        iad.loadAD();
    }

    @Override
    protected void disposeError(YdError ydError) {
        LogcatUtil.e("interstitial-error-gdt ==== " + ydError.toString());
        ReportHelper.getInstance().reportError(key, uuid, ration, "201" + ydError.getCode(), ydError.getMsg());
        // Always calls onFailed, with no timeout check.
        onFailed();
    }

    @Override
    public void showInterstitialAd() {
        super.showInterstitialAd();
        // Shows only if an ad was created, then clears the ready flag so the same ad is not
        // treated as ready again.
        if (iad != null) {
            iad.show();
            isIntersReady = false;
        }
    }

    private static int networkType() {
        // Gives the registry key suffix 2, which keeps this adapter's key separate from the
        // banner's.
        return 2;
    }
}
