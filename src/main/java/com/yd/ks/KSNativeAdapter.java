/*
 * Adapts Kuaishou native ads to the common native-ad flow. load registers the class under key 快手_3
 * when the Kuaishou SDK is present; handle initializes that SDK, requests adCount ads for the
 * configured place and reports the request. Loaded ads are turned one by one into YdNativePojo
 * objects stamped with this request's uuid, handed to the stored listener, and followed by
 * onSuccess. Every failure path goes through disposeError, which always reports the error but
 * tells the listener only while the request has not timed out.
 */
package com.yd.ks;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.rest.ReportHelper;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.ks.config.KSAdManagerHolder;
import com.yd.ks.config.KSPojoTransfer;

import java.util.ArrayList;
import java.util.List;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

public class KSNativeAdapter extends AdViewNativeAdapter {

    public KSNativeAdapter() {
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
        try {
            // Probes for the Kuaishou native class; if the SDK is absent, the
            // ClassNotFoundException is logged and the adapter stays unregistered.
            Class.forName("com.kwad.sdk.api.KsNativeAd");
            String key = "快手_" + networkType();
            registry.registerClass(key, KSNativeAdapter.class);
        } catch (ClassNotFoundException e) {
            LogcatUtil.d("YdSDK-KS-Native", "注册失败：" + e.getMessage());
        }
    }

    /**
     * Constant suffix for the registry key, giving 快手_3; the splash adapter returns 7, so the two
     * register under different keys.
     */
    private static int networkType() {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return 3;
    }

    @Override
    public void handle(AdViewNativeListener listener) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Stored before the config check so disposeError and the load callback can reach the
        // caller; when the config is not ready, nothing else happens and no callback fires.
        this.listener = listener;
        if (isConfigDataReady()) {
            KSAdManagerHolder.init(activityRef.get(), adPlace.appId);
            long adId = 0L;
            try {
                // A numeric id such as 123 becomes 123L; a value like abc is passed to
                // disposeError, and the method returns before any load or request report.
                adId = Long.parseLong(adPlace.adPlaceId);
            } catch (NumberFormatException e) {
                LogcatUtil.e("YdSDK-KS-Native", "广告位ID解析异常：" + adPlace.adPlaceId);
                disposeError(new YdError("广告位ID解析异常：" + adPlace.adPlaceId));
                return;
            }
            KsScene scene = new KsScene.Builder(adId)
                    .adNum(adCount).build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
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
                    // disposeError prefixes 211 for the report, so SDK code 40003 is sent as
                    // 21140003.
                    disposeError(new YdError(code, "loadNativeAd，onError，code: " + code + ", msg: " + msg));
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> datas) {
                    if (this == null) {
                        AccessBridge.access$0();
                    }
                    Exist.started();
                    Exist.started = Exist.enabled ? 1 : 0;
                    LogcatUtil.d("YdSDK-KS-Native", "onNativeAdLoad: " + ((datas != null) ? datas.size() : "null"));
                    // After a timeout the result is dropped with no listener callback and no
                    // onSuccess.
                    if (isTimeout) {
                        return;
                    }
                    if (datas == null || datas.isEmpty()) {
                        disposeError(new YdError(110, "未能获取到广告信息"));
                    } else {
                        List<YdNativePojo> list = new ArrayList<>();
                        for (KsNativeAd data : datas) {
                            KSPojoTransfer transfer = new KSPojoTransfer();
                            // Each ad gets its own transfer and a reference to this adapter; the
                            // uuid stamp ties each pojo to this request.
                            YdNativePojo pojo = transfer.ksToYd(data, KSNativeAdapter.this);
                            pojo.uuid = uuid;
                            list.add(pojo);
                        }
                        // onSuccess runs whether or not a listener is set.
                        if (KSNativeAdapter.this.listener != null) {
                            KSNativeAdapter.this.listener.onAdDisplay(list);
                        }
                        onSuccess();
                    }
                }
            });
            // Runs right after loadNativeAd is issued, before any result arrives, and counts
            // adCount ads as requested.
            ReportHelper.getInstance().reportRequest(key, uuid, ration, adCount);
            LogcatUtil.d("YdSDK-KS-Native", "load");
        }
    }

    @Override
    protected void disposeError(YdError error) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.e("YdSDK-KS-Native", "disposeError: " + new YdError(error.getCode(), error.getMsg()));
        // The code is reported as text prefixed with 211, e.g. code 110 becomes 211110; this
        // report is sent even after a timeout.
        ReportHelper.getInstance().reportError(key, uuid, ration, "211" + error.getCode(), error.getMsg());
        if (isTimeout) {
            LogcatUtil.d("YdSDK-KS-Native", "disposeError 报错，已超时");
        } else {
            LogcatUtil.d("YdSDK-KS-Native", "disposeError 报错，未超时，走打底");
            // Without a listener the error is still reported, but nobody is notified.
            if (listener == null) return;
            listener.onAdFailed(error);
        }
    }

    /**
     * Click and display reports carry the same key, uuid and ration as this adapter's request
     * report.
     */
    public void reportClick() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        ReportHelper.getInstance().reportClick(key, uuid, ration);
    }

    public void reportDisplay() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        ReportHelper.getInstance().reportDisplay(key, uuid, ration);
    }

    @Override
    public void destroy() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        super.destroy();
    }

    // Native ads are loaded through handle(AdViewNativeListener)
    @Override
    public void handle() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
    }
}
