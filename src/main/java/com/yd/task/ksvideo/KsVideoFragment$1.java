package com.yd.task.ksvideo;

import com.kwad.sdk.api.KsContentPage;

/**
 * Counts the videos played to their end; a full round reports the task done.
 */
class KsVideoFragment$1 implements KsContentPage.VideoListener {
  final KsVideoFragment this$0;

  KsVideoFragment$1(KsVideoFragment outer) {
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
