/*
 * Turns one loaded SDK ad into a YdNativePojo and links that pojo back to the adapter. gdtToYd
 * copies the text, image and button fields and returns a pojo whose bindViewGroup stores the
 * host's container and click views and then calls bindAdToContainer. That method binds the ad to
 * the container and installs an event listener, which reports the first exposure and forwards
 * clicks to the adapter. Because the fields hold the state of one ad, a separate instance is
 * needed for each ad.
 */
package com.yd.gdt;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.yd.common.pojo.YdNativePojo;

import java.util.List;

public class GdtPojoTransfer {

    private static final String TAG = "GdtPojoTransfer";

    /**
     * Set only by bindViewGroup, just before bindAdToContainer reads it.
     */
    NativeAdContainer nativeAdContainer;
    List<View> clickViewList;
    YdNativePojo ydNativePojo;
    private GdtNativeAdapter adapter;

    /**
     * The anonymous pojo captures ad, index and showLogo, so binding later uses the values of this
     * call; the returned pojo is also kept in ydNativePojo for the exposure flag.
     */
    YdNativePojo gdtToYd(int index, NativeUnifiedADData ad, boolean showLogo, GdtNativeAdapter adapter) {
        this.adapter = adapter;
        ydNativePojo = new YdNativePojo() {
            @Override
            public void bindViewGroup(ViewGroup viewGroup, List<View> clickViews) {
                // The GDT SDK binds the ad only to its own container type
                if (adapter != null && viewGroup instanceof NativeAdContainer) {
                    nativeAdContainer = (NativeAdContainer) viewGroup;
                    clickViewList = clickViews;
                    bindAdToContainer(ad, index, uuid, showLogo);
                }
            }
        };
        ydNativePojo.title = ad.getTitle();
        ydNativePojo.desc = ad.getDesc();
        ydNativePojo.iconUrl = ad.getIconUrl();
        ydNativePojo.imgUrl = ad.getImgUrl();
        ydNativePojo.imgList = ad.getImgList();
        ydNativePojo.btnText = getADButtonText(ad);
        return ydNativePojo;
    }

    /**
     * When showLogo is false, 0x0 layout params are passed to
     * bindAdToView; when it is true, null is passed.
     */
    final void bindAdToContainer(NativeUnifiedADData ad, int index, String uuid, boolean showLogo) {

        FrameLayout.LayoutParams params = null;
        if (showLogo == false) {
            params = new FrameLayout.LayoutParams(0, 0);
        }

        // The container's own context is used, so binding needs nothing from the adapter's
        // activity.
        ad.bindAdToView(nativeAdContainer.getContext(), nativeAdContainer, params, clickViewList);

        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: ");
                // The flag on the pojo makes the exposure report happen at most once per pojo,
                // even if the SDK signals exposure again.
                if (ydNativePojo != null && !ydNativePojo.isReportExposure) {
                    ydNativePojo.isReportExposure = true;
                    if (adapter != null)
                        adapter.reportExposure(uuid);
                }
            }

            @Override
            public void onADClicked() {
                // The click URL is read from the static ext map on the SDK class, not from this ad
                // object.
                Log.d(TAG, "onADClicked:  clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
                if (adapter != null)
                    adapter.reportClick(index, uuid, NativeUnifiedADData.ext.get("clickUrl"));
            }

            @Override
            public void onADError(AdError error) {
                // Errors raised after binding are only logged; nothing is reported and the
                // listener is not told.
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ");
            }
        });
    }

    /**
     * Non-app ads get one fixed label; for app ads, each listed status code has its own label, and
     * any other status falls to the default. Status 4 shows the progress, e.g. 37 becomes "37%".
     */
    private String getADButtonText(NativeUnifiedADData ad) {
        if (ad == null) {
            return "……";
        }

        if (!ad.isAppAd()) {
            return "查看详情";
        }
        switch (ad.getAppStatus()) {
            case 0:
                return "下载";
            case 1:
                return "启动";
            case 2:
                return "更新";
            case 4:
                return ad.getProgress() + "%";
            case 8:
                return "安装";
            case 16:
                return "下载失败,点击重试";
            default:
                return "浏览";
        }
    }
}
