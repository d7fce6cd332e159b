/*
 * Callbacks for a rewarded video ad, from prepared through shown, completed, rewarded, skipped,
 * clicked and closed, plus failure.
 */
package com.yd.base.interfaces;

public interface AdViewVideoListener extends AdViewListener {
	
	//当视频信息加载成功
	void onVideoPrepared();
	
	//当开始播放视频
	void onAdShow();
	
	//当视频播放完成
	void onVideoCompleted();
	
	//当视频广告关闭
	void onAdClose();

	void onVideoReward();

	void onAdClick(String adId);

	void onSkipVideo();
	
}
