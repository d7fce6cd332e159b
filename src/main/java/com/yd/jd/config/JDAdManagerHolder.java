/*
 * Initializes the JD ad SDK for the app. init builds the SDK config from the Application and app
 * id, sets the static sInit flag and logs the app id with the device OAID. Later calls return
 * early once the flag is set.
 */
package com.yd.jd.config;

import android.app.Application;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.dl.baseinfo.JadCustomController;
import com.jd.ad.sdk.dl.baseinfo.JadLocation;
import com.yd.config.utils.LogcatUtil;
import com.yd.config.utils.OaidUtils;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

public class JDAdManagerHolder {

    /**
     * Becomes true only after JadYunSdk.init has returned; until then each init call runs the full
     * SDK setup.
     */
    public static boolean sInit;

    static {
        Exist.started();
    }

    public JDAdManagerHolder() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
    }

    public static void init(Application app, String appId) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (sInit) {
            return;
        }

        // SDK logging takes whatever value LogcatUtil.isDebug holds at the moment of this call.
        JadYunSdk.init(app, new JadYunSdkConfig.Builder()
                .setAppId(appId)
                .setEnableLog(LogcatUtil.isDebug)
                .setCustomController(new JadCustomController() {
                    // Every override returns the superclass answer, so the SDK's default location,
                    // MAC and device-id behaviour is kept; changing one of these return values is
                    // how that access would be narrowed.
                    @Override
                    public boolean canReadLocation() {
                        return super.canReadLocation();
                    }

                    @Override
                    public String getMacAddress() {
                        return super.getMacAddress();
                    }

                    @Override
                    public String getImeiAndOaid() {
                        return super.getImeiAndOaid();
                    }

                    @Override
                    public boolean canUseLocation() {
                        return super.canUseLocation();
                    }

                    @Override
                    public JadLocation getTencentLocation() {
                        return super.getTencentLocation();
                    }
                })
                .build());
        sInit = true;
        LogcatUtil.d("YdSDK-JD", "init finish, appId: " + appId + "，oaid:" + OaidUtils.getOaid());
    }
}
