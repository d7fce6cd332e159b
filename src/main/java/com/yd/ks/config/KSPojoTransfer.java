/*
 * Builds a YdNativePojo from a native ad. Text and image fields are copied when ksToYd runs, while
 * click and exposure tracking starts only when bindViewGroup hands the views to the ad.
 */
package com.yd.ks.config;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.yd.common.pojo.YdNativePojo;
import com.yd.ks.KSNativeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a Kuaishou native ad into the SDK's YdNativePojo; binding its views reports the exposure
 * once and each click through the adapter.
 */
public class KSPojoTransfer {

    public YdNativePojo ksToYd(final KsNativeAd ad, final KSNativeAdapter adapter) {
        // An anonymous subclass, so bindViewGroup can reach the ad and adapter captured here.
        final YdNativePojo pojo = new YdNativePojo() {
            @Override
            public void bindViewGroup(ViewGroup viewGroup, List<View> clickViews) {
                ad.registerViewForInteraction(viewGroup, clickViews, new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        adapter.reportClick();
                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                        // The flag lives on the pojo, so binding it to new views does not report a
                        // second display.
                        if (isReportExposure) return;
                        isReportExposure = true;
                        adapter.reportDisplay();
                    }
                });
            }
        };
        pojo.title = ad.getAppName();
        pojo.desc = ad.getAdDescription();
        pojo.iconUrl = ad.getAppIconUrl();
        pojo.imgList = new ArrayList<>();
        // A null image list leaves imgList empty and imgUrl empty too; with three images imgUrl is
        // the first one's url.
        if (ad.getImageList() != null) {
            for (KsImage image : ad.getImageList()) {
                pojo.imgList.add(image.getImageUrl());
            }
        }
        pojo.imgUrl = pojo.imgList.isEmpty() ? "" : pojo.imgList.get(0);
        pojo.btnText = ad.getActionDescription();
        return pojo;
    }
}
