package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the GDT SDK's native ad data: texts and images of one ad; bound views report exposure and clicks. */
public class NativeUnifiedADData {
    /** The last clicked ad's "clickUrl". */
    public static final Map<String, String> ext = new HashMap<>();
    private final String posId;
    private final int index;
    private NativeADEventListener eventListener;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() {
        return "GDT native " + posId + " #" + index;
    }

    public String getDesc() {
        return "placement " + posId;
    }

    public String getIconUrl() {
        return "http://static.adhost.example/ad.png";
    }

    public String getImgUrl() {
        return "http://static.adhost.example/ad.png";
    }

    public List<String> getImgList() {
        List<String> list = new ArrayList<>();
        list.add(getImgUrl());
        return list;
    }

    /**
     * Fixed false here, so no ad is an app download; the GDT SDK answers true for download ads.
     */
    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    /**
     * Muting and, below, resume do nothing in this stub; the GDT SDK applies them to video ads.
     */
    public void setVideoMute(boolean mute) {
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    ext.put("clickUrl", "http://static.adhost.example/click?pos=" + posId + "&index=" + index);
                    if (eventListener != null) eventListener.onADClicked();
                });
            }
        }
        container.post(() -> {
            if (eventListener != null) eventListener.onADExposed();
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void resume() {
    }

    public void destroy() {
        eventListener = null;
    }
}
