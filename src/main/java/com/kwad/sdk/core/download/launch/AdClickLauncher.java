/*
 * Routes an ad click to a download flow run by the supplied AdClickHandler, a landing web page or
 * a landing video page. Both entry points first call DownloadChecker and, when it returns 1,
 * notify the FinishListener and stop. handleAdClick only forwards to handleAdClickWithState with
 * the mini-window flag false. No FinishListener call is made after a download handler runs while
 * the ad status is 2 or 3, when a download ad has no handler, or when ClickGuard skips openAdPage.
 */
package com.kwad.sdk.core.download.launch;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.core.page.AdWebViewVideoActivityProxy;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ClickGuard;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.ExistAccess;

public class AdClickLauncher {

  public interface FinishListener {
    void onFinished();
  }

  public static int handleAdClick(Context context, AdTemplate adTemplate,
                                  FinishListener finishListener, AdClickHandler handler, boolean h5Enable) {
    if (0 != 0) {
      ExistAccess.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    return handleAdClickWithState(context, adTemplate, finishListener, handler, h5Enable, false);
  }

  public static int handleAdClickWithState(Context context, AdTemplate adTemplate,
                                  FinishListener finishListener, AdClickHandler handler, boolean h5Enable,boolean miniWindowState) {
    if (0 != 0) {
      ExistAccess.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    AdInfo adInfo = com.kwad.sdk.core.response.helper.AdTemplateHelper.getAdInfo(adTemplate);
    com.kwad.sdk.home.download.HomeDownloadManager.getInstance().setActive(true);
    boolean applied = DownloadChecker.check(context, adTemplate, 1) == 1;
    if (applied) {
      finishListener.onFinished();
      return 0;
    }
    // Non-download ads notify the listener first and then open the web landing page, returning 0.
    if (!com.kwad.sdk.core.response.helper.AdInfoHelper.isDownloadAd(adInfo)) {
      finishListener.onFinished();
      AdWebViewActivityProxy.launch(context, adTemplate);
      return 0;
    }
    if (handler != null) {
      // The handler's interaction type is returned only on this path; every other exit returns 0.
      int interactionType = handler.handleClick(context, h5Enable,miniWindowState);
      if (adInfo.status != 2
          && adInfo.status != 3) {
        finishListener.onFinished();
      }
      return interactionType;
    }
    return 0;
  }

  public static void openAdPage(Context context, AdTemplate adTemplate,
                                FinishListener finishListener, AdClickHandler handler, boolean h5Enable) {
    if (0 != 0) {
      ExistAccess.access$0();
    }
    Exist.started();
    Exist.started = Exist.enabled ? 1 : 0;
    AdInfo adInfo = com.kwad.sdk.core.response.helper.AdTemplateHelper.getAdInfo(adTemplate);
    // This early exit fires no listener, and the handleAdClick path has no such guard.
    if (ClickGuard.shouldSkip()) {
      return;
    }
    boolean applied = DownloadChecker.check(context, adTemplate, 1) == 1;
    if (applied) {
      finishListener.onFinished();
      return;
    }

    // A wrapper click counts only while the interactive landing page is not already showing.
    boolean wrapperAdClick =
        com.kwad.sdk.core.response.helper.AdInfoHelper.isWrapperClick(context, adTemplate, adInfo) && !adTemplate.interactLandingPageShowing;

    if (com.kwad.sdk.core.response.helper.AdInfoHelper.isDownloadAd(adInfo) && !wrapperAdClick) {
      if (handler != null) {
        // The video page needs a non-empty video URL and opens only if the handler reports it has
        // not handled the click; otherwise the handler gets the click without the mini-window
        // flag.
        if (com.kwad.sdk.core.response.helper.AdInfoHelper.hasLandingVideo(adInfo)
            && !TextUtils.isEmpty(com.kwad.sdk.core.response.helper.AdInfoHelper.getVideoUrl(adInfo))) {
          if (!handler.handled()) {
            AdWebViewVideoActivityProxy.launch(context, adTemplate);
          }
        } else {
          handler.handleClick(context, h5Enable);
        }

        if (adInfo.status != 2
            && adInfo.status != 3) {
          finishListener.onFinished();
        }
      }
      return;
    }

    // Wrapper clicks and plain web clicks pass different page modes, 4 and 0, to the same
    // launcher.
    if (wrapperAdClick) {
      AdWebViewActivityProxy
          .launch(context, adTemplate, 4);
    } else {
      if (com.kwad.sdk.core.response.helper.AdInfoHelper.hasLandingVideo(adInfo)) {
        AdWebViewVideoActivityProxy.launch(context, adTemplate);
      } else {
        AdWebViewActivityProxy.launch(context, adTemplate,
            0);
      }
    }
    finishListener.onFinished();
  }
}
