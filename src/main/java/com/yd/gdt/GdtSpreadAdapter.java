/*
 * Loads a splash ad through the SplashAD SDK and shows it in the base spread slot's viewGroup. It
 * reports request, display, click, exposure and error to ReportHelper and notifies the base
 * through onYdAdSuccess, onYdAdClick or onFailed. Registration happens only when the SDK class is
 * present.
 */
package com.yd.gdt;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewSpreadAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

public class GdtSpreadAdapter extends AdViewSpreadAdapter implements SplashADListener {
    /**
     * Registers under "广点通_7" when SplashAD can be loaded. Otherwise the exception is caught and
     * the adapter is not registered.
     */
    public static void load(AdViewAdRegistry adViewAdRegistry) {
        LogcatUtil.d("YdSDK-GDT-Spread", "load");
        try {
            Class<?> sdkClass = Class.forName("com.qq.e.ads.splash.SplashAD");
            if (sdkClass != null)
                adViewAdRegistry.registerClass("广点通_" + networkType(), GdtSpreadAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle() {
        LogcatUtil.d("YdSDK-GDT-Spread", "handle");
        if (!isConfigDataReady())
            return;
        ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
        // The skip view comes from the base adapter, and the SDK fills viewGroup and calls back
        // into this object.
        SplashAD splashAd = new SplashAD(activityRef.get(), skipView, adPlace.appId, adPlace.adPlaceId, this, 0);
        splashAd.fetchAndShowIn(viewGroup);
    }

    @Override
    public void onADDismissed() {
        LogcatUtil.d("YdSDK-GDT-Spread", "onADDismissed");
    }

    @Override
    public void onNoAD(AdError adError) {
        disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    protected void disposeError(YdError ydError) {
        LogcatUtil.e("YdSDK-GDT-Spread", "disposeError, " + ydError.toString());
        // The reported code is "201" followed by the SDK code, so code 5004 becomes "2015004".
        ReportHelper.getInstance().reportError(key, uuid, ration, "201" + ydError.getCode(), ydError.getMsg());
        onFailed();
    }

    @Override
    public void onADPresent() {
        LogcatUtil.d("YdSDK-GDT-Spread", "onADPresent");
        // Once the request has timed out, a presentation is ignored rather than reported as
        // success.
        if (isTimeout)// 超时后不执行回调
            return;
        ReportHelper.getInstance().reportDisplay(key, uuid, ration);
        onYdAdSuccess();
    }

    @Override
    public void onADClicked() {
        LogcatUtil.d("YdSDK-GDT-Spread", "onADClicked");
        ReportHelper.getInstance().reportClick(key, uuid, ration);
        onYdAdClick("");
    }

    /**
     * The countdown is only logged; dismissal does not read it.
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        LogcatUtil.d("YdSDK-GDT-Spread", "onADTick:" + millisUntilFinished);
    }

    @Override
    public void onADExposure() {
        LogcatUtil.d("YdSDK-GDT-Spread", "onADExposure");
        ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        LogcatUtil.d("YdSDK-GDT-Spread", "onADLoaded:" + expireTimestamp);
    }

    @Override
    public void requestTimeout() {
        LogcatUtil.d("YdSDK-GDT-Spread", "requestTimeout");
        // The timeout is reported only when ration has been set by the config.
        if (ration != null)
            ReportHelper.getInstance().reportError(key, uuid, ration, "2017423", "拉取广告时间超时");
    }

    private static int networkType() {
        return 7;
    }
}
