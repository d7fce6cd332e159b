package com.yd.s2s.sdk.ad.video.draw;

import com.yd.s2s.sdk.comm.S2SADError;

/**
 * S2S Draw 视频广告回调监听
 */
public interface S2SDrawVideoADListener {

    /**
     * 广告加载完成
     */
    void onLoad();

    /**
     * 点击监听
     */
    void onClick(String clickUrl);

    /**
     * 展示成功回调
     */
    void onAdShow();

    /**
     * 播放完成
     */
    void onComplete();

    /**
     * 错误信息回调
     *
     * @param adError 错误信息
     */
    void onError(S2SADError adError);
}
