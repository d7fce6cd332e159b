/*
 * Callbacks for one ad load: a failure with YdError, a ready-made view for the 2.0 flow, parsed
 * AdInfoPoJo items for the 1.0 flow, and a click carrying the ad id.
 */
package com.yd.common.listener;

import android.view.View;

import com.yd.common.pojo.AdInfoPoJo;
import com.yd.config.exception.YdError;

import java.util.List;

public interface OnYqAdListener {

    /**
     * 广告失败
     */
    void onAdFailed(YdError ydError);


    /**
     * 【信息流2.0】
     * 返回引用 SDK 的调用方的view
     **/
    void onAdViewReceived(View view);

    /**
     * 【信息流1.0】
     * 返回数据解析的pojo
     **/
    void onNativeAdReceived(List<AdInfoPoJo> yqAdInfoPoJos);

    /**
     * 广告点击
     */
    void onAdClick(String adid);


}
