/*
 * Callbacks for an icon ad: its displayed view, clicks with an ad id, and failure.
 */
package com.yd.base.interfaces;

import android.view.View;

public interface AdViewIconListener extends AdViewListener {
	
	//当广告加载成功
	void onAdDisplay(View v);

	void onAdClick(String adId);


}
