/*
 * Receives the interstitial-ad lifecycle events for the RepairActivity screen and writes each one
 * to the log as an error-level line prefixed adlog. The labels are success on ready, display,
 * click, close, and failure. On failure the label is followed by the YdError message. No method
 * changes the activity or the ad.
 */
package com.talberen.dustcatcher.ui.activity.home;

import com.orhanobut.logger.Logger;
import com.yd.base.interfaces.AdViewInterstitialListener;
import com.yd.config.exception.YdError;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.Ffa210449;

class RepairInterstitialAdListener implements AdViewInterstitialListener {
    final RepairActivity repairActivity;

    RepairInterstitialAdListener(RepairActivity repairActivity) {
        if (this == null) {
            Ffa210449.access$0();
        }
        Exist.started();
        this.repairActivity = repairActivity;
    }

    @Override
    public void onAdReady() {
        if (this == null) {
            Ffa210449.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Logger.e writes at error level even for this success event, so every ad event, not just
        // failures, shows under an error filter.
        Logger.e("adlog成功");
    }

    @Override
    public void onAdDisplay() {
        if (this == null) {
            Ffa210449.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Logger.e("adlog展示");
    }

    @Override
    public void onAdClick(String adId) {
        if (this == null) {
            Ffa210449.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Logger.e("adlog点击");
    }

    @Override
    public void onAdClosed() {
        if (this == null) {
            Ffa210449.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Logger.e("adlog关闭");
    }

    @Override
    public void onAdFailed(YdError ydError) {
        if (this == null) {
            Ffa210449.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // ydError must not be null here, because its message is read directly while the log line
        // is built.
        Logger.e("adlog失败：" + ydError.getMsg());
    }
}
