package com.yd.task.custom.centre.old.activity.drawview;

import android.widget.Toast;

import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.config.exception.YdError;

/**
 * The doubling video: once rewarded, the completion's callback is called with the multiple.
 */
class DrawVideoActivity$8 implements YdAdManager.OnVideoListener {
	final DrawVideoActivity this$0;
	final DialogRewardPoJo val$completePoJo;

	DrawVideoActivity$8(DrawVideoActivity activity, DialogRewardPoJo completePoJo) {
		this$0 = activity;
		val$completePoJo = completePoJo;
	}

	@Override
	public void onVideoPrepared() {
		this$0.getAdManager().showVideo();
	}

	@Override
	public void onVideoReward() {
		BaseHttpDataStorage.getInstance().requestTs(new DrawVideoActivity$8$1(this));
	}

	@Override
	public void onAdClose() {
		this$0.enableDouble();
	}

	@Override
	public void onAdFailed(YdError ydError) {
		this$0.enableDouble();
		Toast.makeText(this$0, "视频加载失败", Toast.LENGTH_SHORT).show();
	}
}
