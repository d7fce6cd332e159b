package com.yd.base.interfaces;

import com.yd.common.pojo.YdNativePojo;

import java.util.List;

/**
 * Native callbacks under "_native"; the loadNativeAd and doS2sMode fallbacks use typeKey s2s_3.
 */
public interface AdViewNativeListener extends AdViewListener {
	
	//当广告加载成功,返回数据集
	void onAdDisplay(List<YdNativePojo> arrayList);

	void onAdClick(int index,String adId);

}
