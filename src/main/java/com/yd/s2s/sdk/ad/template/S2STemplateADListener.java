/*
 * Results of template ads: the built views or an error, then per view its click with the ad id and
 * its close.
 */
package com.yd.s2s.sdk.ad.template;

import android.view.View;

import com.yd.s2s.sdk.comm.S2SADError;

import java.util.List;

/**
 * S2S 模板广告回调监听
 */
public interface S2STemplateADListener {

    void onADLoaded(List<View> views);

    void onError(S2SADError adError);

    void onADClicked(View view, String adId);

    void onADClosed(View view);
}
