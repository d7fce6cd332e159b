/*
 * Registers a native-ad adapter and turns the ads that NativeReq returns into YdNativePojo objects
 * for the app's listener. load adds the class to the registry under "s2s_3" only when NativeReq
 * can be loaded. handle(listener) stores the listener, checks for a context and fills in a default
 * size, then builds the NativeReq with a callback that wraps each ad through createNativePojo.
 * Each wrapped ad keeps its own ViewVisibleHelper in viewVisibleHelpers from show to hide, and
 * destroy releases any helpers still left.
 */
package com.yd.s2s;

import android.app.Activity;
import android.view.View;

import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.helper.ViewVisibleHelper;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.s2s.sdk.ad.NativeReq;
import com.yd.s2s.sdk.ad.OnS2SNativeADListener;
import com.yd.s2s.sdk.comm.S2SADError;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

/**
 * @Package: com.yd.s2s
 * @ClassNAME: S2SNativeAdapter
 * @Description: 原生广告
 */

@SuppressWarnings("all")
public class S2SNativeAdapter extends AdViewNativeAdapter {
    private NativeReq nativeReq;
    /**
     * Keyed by each wrapped ad object. An entry exists only between that ad's onViewVisible and
     * its onViewInvisible, or until destroy clears the map.
     */
    final Map<YdNativePojo, ViewVisibleHelper> viewVisibleHelpers = new HashMap<>();

    public S2SNativeAdapter() {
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
        // The returned value becomes the suffix of the registry key, so this adapter registers as
        // "s2s_3".
        return 3;
    }

    /**
     * 加载当前的适配器
     */
    public static void load(AdViewAdRegistry adViewAdRegistry) {
        if (0 != 0) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.d("YdSDK-S2S-Native", "load");
        try {
            // Class.forName throws ClassNotFoundException when the class is absent rather than
            // returning null, so a missing SDK skips registration through the catch below.
            if (Class.forName("com.yd.s2s.sdk.ad.NativeReq") != null) {
                adViewAdRegistry.registerClass("s2s_" + getAdType(), S2SNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps one loaded ad for the listener. Its visibility callbacks use the ad's own helper in
     * viewVisibleHelpers, which is created on show and released on hide.
     */
    final YdNativePojo createNativePojo(AdInfoPoJo adInfoPoJo, int index) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        YdNativePojo ydNativePojo = new YdNativePojo() {
            @Override
            public void onViewVisible(View view) {
                // A repeated show of the same ad reuses the helper already in the map, so the
                // timer and the visibility report are restarted on that one helper.
                ViewVisibleHelper viewVisibleHelper = viewVisibleHelpers.get(this);
                if (viewVisibleHelper == null)
                    viewVisibleHelpers.put(this, viewVisibleHelper = ViewVisibleHelper.getInstance(uuid,adInfoPoJo, this));
                viewVisibleHelper.startViewTimeMills(view);
                viewVisibleHelper.startReportVisible(view);
            }

            @Override
            public void onViewInvisible(View view) {
                // A hide without a prior show is a no-op; the helper is removed at teardown so
                // the next show builds a fresh helper.
                ViewVisibleHelper viewVisibleHelper = viewVisibleHelpers.remove(this);
                if (viewVisibleHelper == null) {
                    return;
                }
                viewVisibleHelper.stopReportVisible();
                viewVisibleHelper.stopViewTimeMills();
                viewVisibleHelper.destroy();
            }

            @Override
            public void onClick(View view) {
                // A click counts only while the stored activity is still present and not
                // finishing. In every other case it is dropped without a callback.
                if (activityRef == null || activityRef.get() == null) {
                    return;
                }
                Activity activity = activityRef.get();
                if (activity.isFinishing()) {
                    return;
                }
                onYdAdClick(view);
            }
        };
        // Display fields are copied from the server ad info, and uuid comes from the adapter, so
        // every ad from one request shares it.
        ydNativePojo.title = adInfoPoJo.title;
        ydNativePojo.desc = adInfoPoJo.description;
        ydNativePojo.iconUrl = adInfoPoJo.logo_icon;
        ydNativePojo.imgUrl = adInfoPoJo.img_url;
        ydNativePojo.uuid = uuid;
        ydNativePojo.appPage = adInfoPoJo.click_url;
        ydNativePojo.acType = adInfoPoJo.ac_type;
        // "1".equals tolerates a null ac_type. The value "1" selects the label 开始下载, and any other
        // value, null included, selects 查看详情.
        ydNativePojo.btnText = "1".equals(adInfoPoJo.ac_type) ? "开始下载" : "查看详情";
        return ydNativePojo;
    }

    @Override
    public void destroy() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The base class is torn down first, then this adapter's own request reference and
        // helpers.
        super.destroy();
        // Dropping the request reference and the helpers on destroy keeps none alive past the
        // adapter.
        if (nativeReq != null) {
            nativeReq = null;
        }
        // Helpers are left here only for ads that were shown and never hidden, and each is
        // destroyed before the map is emptied.
        for (ViewVisibleHelper viewVisibleHelper : viewVisibleHelpers.values()) {
            viewVisibleHelper.destroy();
        }
        viewVisibleHelpers.clear();
    }

    @Override
    protected void disposeError(YdError error) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Only logs the code and message. The listener is not notified from this method.
        LogcatUtil.e("YdSDK-S2S-Native", "disposeError: " + new YdError(error.getCode(), error.getMsg()));
    }

    @Override
    public void handle(AdViewNativeListener adViewNativeListener) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogcatUtil.d("YdSDK-S2S-Native", "handle");
        // The field is assigned before the null check, so passing null also replaces any listener
        // stored earlier.
        listener = adViewNativeListener;
        if (listener == null) {
            LogcatUtil.i("回调监听未初始化");
            return;
        }

        if (activityRef == null) {
            listener.onAdFailed(new YdError("未能获取到上下文"));
            return;
        }
        //初始化
        if (width < 1) {
            width = 690;
        }
        if (height < 1) {
            height = 388;
        }
        nativeReq = new NativeReq(activityRef.get(), key, uuid, adCount, width, height, new OnS2SNativeADListener() {

            @Override
            public void onNoAd(S2SADError adError) {
                // The listener field is read when the callback fires, and the SDK error's code and
                // message are copied into a YdError.
                if (listener != null) listener.onAdFailed(new YdError(adError.getCode(), adError.getMsg()));
            }

            @Override
            public void onADLoaded(List<AdInfoPoJo> ads) {
                // Each non-null ad goes to its own onAdDisplay call with a one-element list. For
                // example, three ads with the second null give two calls, built with indices 0 and
                // 2.
                for (int i = 0; i < ads.size(); i++) {
                    AdInfoPoJo adInfoPoJo = ads.get(i);
                    if (adInfoPoJo == null) {
                        continue;
                    }
                    YdNativePojo ydNativePojo = createNativePojo(adInfoPoJo, i);
                    if (listener != null) {
                        listener.onAdDisplay(Collections.singletonList(ydNativePojo));
                    }
                }
            }

            @Override
            public void onClickAd() {

            }

            @Override
            public void onDestroy() {

            }
        });
    }

    /**
     * Requests in this adapter start from handle(listener). This no-argument overload sends no
     * request.
     */
    @Override
    public void handle() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
    }
}
