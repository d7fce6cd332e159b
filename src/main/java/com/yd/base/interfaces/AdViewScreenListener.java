/*
 * Callbacks for a screen ad: display, clicks, skip, countdown ticks in milliseconds, and failure.
 */
package com.yd.base.interfaces;

public interface AdViewScreenListener extends AdViewListener {
	
	//当广告加载成功
	void onAdDisplay();
	
	//当用户点击开屏
	void onAdClick(String adId);
	
	//当用户关闭开屏
	void onAdSkipped();

	void onAdTick(int millisUntilFinished);

}
