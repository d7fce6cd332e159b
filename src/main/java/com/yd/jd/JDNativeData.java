/*
 * Wraps one loaded feed ad for the rest of the SDK: its text and image urls are copied when it is
 * constructed, and tracking starts only when bindViewGroup hands the views to the ad.
 */
package com.yd.jd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.model.JadNativeAd;
import com.yd.common.pojo.YdNativePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * One JD feed ad as the SDK's YdNativePojo; binding its views reports the exposure once and each
 * click through the adapter.
 */
public class JDNativeData extends YdNativePojo {
    private final transient JadNativeAd jadNativeAd;
    private final transient JDNativeAdapter adapter;

    public JDNativeData(Context context, JDNativeAdapter adapter, JadNativeAd jadNativeAd, String uuid) {
        this.adapter = adapter;
        this.jadNativeAd = jadNativeAd;
        this.uuid = uuid;
        this.source = "京准通";
        this.title = jadNativeAd.getTitle();
        this.desc = jadNativeAd.getDescription();
        this.imgList = new ArrayList<>(jadNativeAd.getImageUrls());
        // An ad without images gets an empty imgUrl instead of a call to get(0) on an empty list.
        this.imgUrl = imgList.isEmpty() ? "" : imgList.get(0);
        this.btnText = "查看详情";
    }

    @Override
    public void bindViewGroup(ViewGroup container, List<View> clickViews) {
        jadNativeAd.registerNativeView(container, clickViews, new JadNativeAd.InteractionListener() {
            @Override
            public void onClick(View view) {
                adapter.reportClick();
            }

            @Override
            public void onExposure() {
                // The flag is kept on the pojo, so it also holds across a later bind of the same
                // pojo.
                if (isReportExposure) return;
                isReportExposure = true;
                adapter.reportDisplay();
            }
        });
    }
}
