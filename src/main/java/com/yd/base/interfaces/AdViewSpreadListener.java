/*
 * Callbacks for a spread ad: display, clicks with an ad id, close, and failure.
 */
package com.yd.base.interfaces;

public interface AdViewSpreadListener extends AdViewListener {
	
	//当广告展示
	void onAdDisplay();

	void onAdClick(String adId);

	//当广告关闭
	void onAdClose();
	
}
