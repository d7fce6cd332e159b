/*
 * Callbacks for a banner ad: its loaded view, clicks with an ad id, closing, and failure.
 */
package com.yd.base.interfaces;

import android.view.View;

public interface AdViewBannerListener extends AdViewListener {
	
	//当广告加载成功
	void onReceived(View v);

	void onAdClick(String adId);

	//当用户点击关闭栏目(Banner被去掉)
	void onClosed();
	
}
