/*
 * Callbacks of a native request: the error or the ad list, plus click and destroy notices.
 */
package com.yd.s2s.sdk.ad;

import com.yd.common.pojo.AdInfoPoJo;
import com.yd.s2s.sdk.comm.S2SADError;

import java.util.List;

/**
 * S2S 原生广告回调监听
 */
public interface OnS2SNativeADListener {

    void onNoAd(S2SADError adError);

    void onADLoaded(List<AdInfoPoJo> ads);

    void onClickAd();

    void onDestroy();
}
