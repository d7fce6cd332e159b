/*
 * Callbacks for draw video ads: the loaded list of views, the show event, clicks with an ad id,
 * and failure.
 */
package com.yd.base.interfaces;

import android.view.View;

import java.util.List;

public interface AdViewDrawVideoListener extends AdViewListener {
	
	//当视频信息加载成功
	void onAdViewLoaded(List<View> views);

	//当广告开始显示
	void onAdShow();

	void onAdClick(String adId);

}
