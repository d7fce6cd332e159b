package com.yd.s2s.sdk.ad.video.reward;

import com.yd.s2s.sdk.comm.S2SADError;

/**
 * S2S 激励视频广告回调监听
 */
public interface OnS2SRewardVideoADListener {

    /**
     * 广告加载完成
     */
    void onLoad();

    /**
     * 点击监听
     */
    void onClick( String clickInfo);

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

    /**
     * 关闭广告
     */
    void onClose();
}
