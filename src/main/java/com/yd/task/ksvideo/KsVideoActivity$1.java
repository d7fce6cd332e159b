package com.yd.task.ksvideo;

import com.kwad.sdk.api.KsContentPage;

/**
 * Counts the videos played to their end; a full round reports the task done.
 */
class KsVideoActivity$1 implements KsContentPage.VideoListener {
  final KsVideoActivity this$0;

  KsVideoActivity$1(KsVideoActivity outer) {
    this$0 = outer;
  }

  public void onVideoPlayStart() {
  }

  public void onVideoPlayPause() {
  }

  public void onVideoPlayResume() {
  }

  public void onVideoPlayEnd() {
    this$0.onVideoEnd();
  }

  public void onVideoPlayError(int what, int extra) {
  }
}
