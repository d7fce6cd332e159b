/*
 * The returned pojo keeps the index, ad and adapter it was made with. Its title is read at click
 * time, so it carries the value assigned below.
 */
package com.yd.tt.config;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.yd.common.pojo.YdNativePojo;
import com.yd.tt.TtNativeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a Pangle feed ad into the SDK's YdNativePojo; binding its views reports the exposure once
 * and each click through the adapter.
 */
public class TtPojoTransfer {

    /**
     * index is never used in the pojo's fields; it is only passed back with every click report.
     */
    public YdNativePojo ttToYd(final int index, final TTFeedAd ad, final TtNativeAdapter adapter) {
        final YdNativePojo pojo = new YdNativePojo() {
            @Override
            public void bindViewGroup(ViewGroup viewGroup, List<View> clickViews) {
                ad.registerViewForInteraction(viewGroup, clickViews, new TTFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTFeedAd feedAd) {
                        // Sent on every click, with no once-only guard.
                        adapter.reportClick(index, uuid, title);
                    }

                    @Override
                    public void onAdShow(TTFeedAd feedAd) {
                        // isReportExposure is a field of the pojo itself, so later onAdShow calls,
                        // even after the views are bound again, send no second display report.
                        if (isReportExposure) return;
                        isReportExposure = true;
                        adapter.reportDisplay(uuid);
                    }
                });
            }
        };
        pojo.title = ad.getTitle();
        pojo.desc = ad.getDescription();
        pojo.imgUrl = ad.getImageUrl();
        // A list with one item, the same URL as imgUrl.
        pojo.imgList = new ArrayList<>();
        pojo.imgList.add(ad.getImageUrl());
        pojo.btnText = "查看详情";
        return pojo;
    }
}
