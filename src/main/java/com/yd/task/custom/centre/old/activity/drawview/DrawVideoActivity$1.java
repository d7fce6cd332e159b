package com.yd.task.custom.centre.old.activity.drawview;

import com.kwad.sdk.api.KsContentPage;

/**
 * Counts the videos played to their end.
 */
class DrawVideoActivity$1 implements KsContentPage.VideoListener {
	final DrawVideoActivity this$0;

	DrawVideoActivity$1(DrawVideoActivity activity) {
		this$0 = activity;
	}

	@Override
	public void onVideoPlayStart() {
	}

	@Override
	public void onVideoPlayPause() {
	}

	@Override
	public void onVideoPlayResume() {
	}

	@Override
	public void onVideoPlayEnd() {
		int counter = this$0.counter + 1;
		this$0.result(counter, Math.min(counter, DrawVideoActivity.VIDEO_COUNT));
	}

	@Override
	public void onVideoPlayError(int what, int extra) {
	}
}
