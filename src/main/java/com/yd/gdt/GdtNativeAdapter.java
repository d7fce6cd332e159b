/*
 * Plugs the native-ad SDK into the host ad framework: load() registers the adapter only when the
 * SDK class is present, handle() reports the request and starts a load, and the SDK then calls
 * back onADLoaded or onNoAD. Loaded ads are kept in adDataList so that destroy() and resume() can
 * reach them, and each ad is turned into a YdNativePojo by its own GdtPojoTransfer. The pojos call
 * back into reportExposure and reportClick, so reports and listener events share key, uuid and
 * ration. The listener must be set by handle() before any callback can reach it.
 */
package com.yd.gdt;

import android.content.Intent;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.rest.ReportHelper;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAdapter extends AdViewNativeAdapter implements NativeADUnifiedListener {

    private NativeUnifiedAD mAdManager;
    private List<NativeUnifiedADData> adDataList;

    private static final String NONE_OPTION = "none_option";
    private static final String PLAY_NETWORK = "network";
    private static final String PLAY_MUTE = "mute";
    private static final String NEED_COVER = "need_cover";
    private static final String NEED_PROGRESS = "need_progress";
    private static final String ENABLE_DETAIL_PAGE = "enable_detail_page";
    private static final String ENABLE_USER_CONTROL = "enable_user_control";

    public GdtNativeAdapter() {
        super();
    }

    /**
     * Class.forName throws when the SDK is not on the classpath, and that exception is swallowed,
     * so the adapter is simply never registered; the registry key is a fixed prefix plus
     * networkType().
     */
    public static void load(AdViewAdRegistry registry) {
        LogcatUtil.d("YdSDK-GDT-Native", "load");

        try {
            if (Class.forName("com.qq.e.ads.nativ.NativeUnifiedAD") != null) {
                registry.registerClass("广点通_" + networkType(), GdtNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }

    }

    @Override
    public void handle(AdViewNativeListener listener) {
        LogcatUtil.d("YdSDK-GDT-Native", "handle");
        // The listener is stored before the readiness check, so it is set even when no load is
        // started.
        this.listener = listener;
        if (!isConfigDataReady()) {
            return;
        }
        ReportHelper.getInstance().reportRequest(key, uuid, ration, adCount);
        // The list is created before the adPlace check, so destroy() and resume() see an empty
        // list rather than null once a request got this far.
        adDataList = new ArrayList<>();
        if (adPlace != null) {
            mAdManager = new NativeUnifiedAD(activityRef.get(), adPlace.appId, adPlace.adPlaceId, this);
            mAdManager.setMaxVideoDuration(15);//设置广告视频最大时长
            mAdManager.setVideoADContainerRender(1);
            mAdManager.setVideoPlayPolicy(2);
            mAdManager.loadData(adCount);
            mAdManager.setBrowserType(BrowserType.Inner);
        }
    }

    /**
     * Called by a GdtPojoTransfer the first time its ad is exposed.
     */
    void reportExposure(String uuid) {
        ReportHelper.getInstance().reportValidExposure(key, uuid, ration);
    }

    @Override
    public void destroy() {
        // The ad data objects belong to this adapter, so each one is destroyed after the base
        // cleanup; the null check covers a handle() that returned early.
        super.destroy();
        if (adDataList != null)
            for (NativeUnifiedADData nativeUnifiedADData : adDataList) {
                nativeUnifiedADData.destroy();
            }
    }

    @Override
    public void resume() {
        if (adDataList != null)
            for (NativeUnifiedADData nativeUnifiedADData : adDataList) {
                nativeUnifiedADData.resume();
            }
    }

    /**
     * With no listener, neither the click callback nor the click report happens.
     */
    void reportClick(int index, String uuid, String clickUrl) {
        if (listener == null)
            return;

        listener.onAdClick(index, clickUrl);
        ReportHelper.getInstance().reportClick(key, uuid, ration);
    }


    @Override
    protected void disposeError(YdError error) {

        LogcatUtil.e("YdSDK-GDT-Native", "disposeError，" + new YdError(error.getCode(), error.getMsg()));
        // The code is joined as text after the fixed prefix, so an error code of 5004 is reported
        // as "2015004".
        ReportHelper.getInstance().reportError(key, uuid, ration, "201" + error.getCode(), error.getMsg());
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogcatUtil.d("YdSDK-GDT-Native", "onNoAD");
        disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * Only reports the timeout; the listener is not told, and late results are dropped in
     * onADLoaded through isTimeout.
     */
    @Override
    public void requestTimeout() {
        LogcatUtil.d("YdSDK-GDT-Native", "requestTimeout");
        if (ration != null) {
            ReportHelper.getInstance().reportError(key, uuid, ration, "2017423", "拉取广告时间超时");
        }
    }

    @Override
    public void handle() {

    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {

        LogcatUtil.d("YdSDK-GDT-Native", "onADLoaded");

        // Results that arrive after the timeout are ignored completely, with no report and no
        // callback.
        if (isTimeout)
            return;

        // A null or empty result is handled as a failure with code 110, so onAdDisplay is never
        // called with an empty list.
        if (list == null || list.size() == 0) {
            disposeError(new YdError(110, "未能获取到广告信息"));
            return;
        }

        ReportHelper.getInstance().reportDisplay(key, uuid, ration);
        // adDataList stays null if handle() returned before creating it, and then the loaded ads
        // are not tracked for destroy() or resume().
        if (adDataList != null) {
            adDataList.clear();
            adDataList.addAll(list);
        }


        List<YdNativePojo> nativePojoList = new ArrayList<>();
        for (NativeUnifiedADData ad : list) {

            // indexOf finds the first equal element, so for distinct ads this is the position,
            // e.g. the third ad gets 2; this index is passed back in onAdClick.
            int index = list.indexOf(ad);

            // A fresh transfer is needed for every ad because a transfer keeps the container,
            // click views and pojo of one ad.
            GdtPojoTransfer transfer = new GdtPojoTransfer();
            ad.setVideoMute(false);
            YdNativePojo pojo = transfer.gdtToYd(index, ad, showLogo, this);
            // The uuid is set after conversion, and bindViewGroup reads it from the pojo at bind
            // time.
            pojo.uuid = uuid;
            nativePojoList.add(pojo);
        }

        if (listener != null) {
            listener.onAdDisplay(nativePojoList);
        }

        onSuccess();
    }

    private static int networkType() {
        return 3;
    }

    /**
     * Builds video options from the extras of the activity's intent, with a default for every
     * missing extra; it returns null when the intent is null or when the none_option extra is
     * true.
     */
    public VideoOption getVideoOption() {

        VideoOption option = null;

        Intent intent = activityRef.get().getIntent();
        if (intent == null) {
            return null;
        }
        if (!intent.getBooleanExtra(NONE_OPTION, false)) {
            int playNetwork = intent.getIntExtra(PLAY_NETWORK, 1);
            boolean playMute = intent.getBooleanExtra(PLAY_MUTE, false);
            boolean needCover = intent.getBooleanExtra(NEED_COVER, true);
            boolean needProgress = intent.getBooleanExtra(NEED_PROGRESS, true);
            boolean enableDetailPage = intent.getBooleanExtra(ENABLE_DETAIL_PAGE, true);
            boolean enableUserControl = intent.getBooleanExtra(ENABLE_USER_CONTROL, false);

            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(playNetwork)
                    .setAutoPlayMuted(playMute)
                    .setNeedCoverImage(needCover)
                    .setNeedProgressBar(needProgress)
                    .setEnableDetailPage(enableDetailPage)
                    .setEnableUserControl(enableUserControl);
            option = builder.build();
        }
        return option;
    }
}
