package com.yd.base.interfaces;

import android.view.View;

import java.util.List;

/**
 * Template callbacks; when no adapter is found, AdViewManager falls back to typeKey s2s_10.
 */
public interface AdViewTemplateListener extends AdViewListener {
	
	//当广告加载成功
	void onReceived(List<View> arrayList);
	//当广告关闭
	void onClosed(View v);

	void onAdClick(int index,String adId);

	// Video events of a template view; a listener that plays no video ignores them.
	default void onVideoInit(View v) {}
	default void onVideoLoading(View v) {}
	default void onVideoReady(View v, long duration) {}
	default void onVideoStart(View v) {}
	default void onVideoPause(View v) {}
	default void onVideoComplete(View v) {}
	default void onVideoPageOpen(View v) {}
	default void onVideoPageClose(View v) {}
}
