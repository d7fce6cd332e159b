/*
 * Implements YdAd with a loader that turns the download ad SDK's callbacks into IDownInterstitial
 * and DownInterstitialListener events, and a loaded ad that shows an InterstitialDialog and relays
 * download broadcasts. YdAdManager checks the parameters, initializes the SDK, optionally arms a
 * timeout and starts the load. Success, error and timeout all pass through resultReturned, so at
 * most one outcome is reported. A successful load yields a DownInterstitialImpl for the caller to
 * show, and both its dialog's dismissal and destroy unregister the broadcast receiver.
 */
package com.yd.newsdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.yd.config.utils.LogcatUtil;
import com.yd.newsdk.sdk.core.interstitial.InterstitialDialog;

/**
 * The managers behind the YdAd requests.
 */
public final class Manager {

    /**
     * Only a holder for the nested classes; it is never instantiated.
     */
    private Manager() {
    }

    /**
     * Loads a download interstitial for the media id from the download ad SDK. The first result
     * wins: a load after the delay time, or a second error, is dropped.
     */
    public static class YdAdManager implements YdAd {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Runnable timeoutRunnable;
        /**
         * Set by whichever of success, error, timeout or destroy comes first; every later one
         * returns at its check.
         */
        private boolean resultReturned;
        private DownInterstitialImpl interstitial;

        @Override
        public void loadDownInterstitialAdAd(AdParm adParm, final IDownInterstitial listener,
                                             final DownInterstitialCloseClickListener closeClickListener) {
            // Reset at the start so the same manager can run another load after an earlier one
            // finished.
            resultReturned = false;
            // Parameter errors go through fail too, so the caller gets onError with PARAM_ERROR
            // and nothing is loaded.
            if (adParm == null || adParm.getContext() == null || TextUtils.isEmpty(adParm.getMediaId())) {
                fail(listener, closeClickListener, YDDownInterstitialErrorCode.PARAM_ERROR, "context or media id is empty");
                return;
            }
            final Context context = adParm.getContext();
            YdSDK.init(context);
            // A delay of 0 or less arms no timeout; with delayTime 3 the timeout fires 3000 ms
            // after the load starts unless a result comes first.
            if (adParm.getDelayTime() > 0) {
                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        fail(listener, closeClickListener, YDDownInterstitialErrorCode.TIMEOUT, "load timeout");
                    }
                };
                handler.postDelayed(timeoutRunnable, adParm.getDelayTime() * 1000L);
            }
            // A one-element array lets the listener reach the ADDownLoad it is passed to, since
            // the listener is built before that object exists.
            final ADDownLoad[] load = new ADDownLoad[1];
            load[0] = new ADDownLoad(context, adParm.getMediaId(), new ADDownLoad.LoadListener() {
                @Override
                public void onAdLoaded(AdMetaInfo info) {
                    LogcatUtil.d("YdSDK-CPA", "onAdLoaded: " + info.title);
                    if (resultReturned) return;
                    resultReturned = true;
                    handler.removeCallbacks(timeoutRunnable);
                    interstitial = new DownInterstitialImpl(context, load[0], info, listener, closeClickListener);
                    if (listener != null) listener.onReady(interstitial);
                    // closeClickListener gets load events only when it is also a
                    // DownInterstitialListener; otherwise it only hears onClose from the dialog.
                    if (closeClickListener instanceof DownInterstitialListener) {
                        ((DownInterstitialListener) closeClickListener).onLoadSuccess(interstitial);
                    }
                }

                @Override
                public void onAdError(int code, String message) {
                    fail(listener, closeClickListener, YDDownInterstitialErrorCode.NO_AD, code + ", " + message);
                }

                @Override
                public void onAdExposed(AdMetaInfo info) {
                    if (listener != null) listener.onShow();
                    if (closeClickListener instanceof DownInterstitialListener) {
                        ((DownInterstitialListener) closeClickListener).onPresented();
                    }
                }

                @Override
                public void onAdClicked(AdMetaInfo info) {
                    if (listener != null) listener.onClick();
                }
            });
            load[0].load();
        }

        private void fail(IDownInterstitial listener, DownInterstitialCloseClickListener closeClickListener,
                          YDDownInterstitialErrorCode code, String message) {
            // Logged before the check, so errors dropped after a result are still logged.
            LogcatUtil.d("YdSDK-CPA", "onError: " + code + ", " + message);
            if (resultReturned) return;
            resultReturned = true;
            handler.removeCallbacks(timeoutRunnable);
            if (listener != null) listener.onError(code, message);
            if (closeClickListener instanceof DownInterstitialListener) {
                ((DownInterstitialListener) closeClickListener).onLoadFailed(message);
            }
        }

        @Override
        public void destroy() {
            // Marks the load finished so late load or error callbacks are dropped, then cancels
            // the timeout and closes any shown dialog.
            resultReturned = true;
            handler.removeCallbacks(timeoutRunnable);
            if (interstitial != null) {
                interstitial.dismiss();
                interstitial = null;
            }
        }
    }

    /**
     * The loaded ad shown in an InterstitialDialog; download states from the download handler
     * switch the dialog to its downloading look and go to onDownloadStatus.
     */
    static final class DownInterstitialImpl implements YdAd.DownInterstitial {
        private final Context context;
        private final ADDownLoad adDownLoad;
        private final AdMetaInfo info;
        private final IDownInterstitial listener;
        private final YdAd.DownInterstitialCloseClickListener closeClickListener;
        private InterstitialDialog dialog;
        private BroadcastReceiver statusReceiver;

        DownInterstitialImpl(Context context, ADDownLoad adDownLoad, AdMetaInfo info, IDownInterstitial listener,
                             YdAd.DownInterstitialCloseClickListener closeClickListener) {
            this.context = context;
            this.adDownLoad = adDownLoad;
            this.info = info;
            this.listener = listener;
            this.closeClickListener = closeClickListener;
        }

        @Override
        public void show() {
            // A show while the dialog is visible does nothing; otherwise a new dialog and receiver
            // are made.
            if (dialog != null && dialog.isShowing()) return;
            dialog = new InterstitialDialog(context, adDownLoad, info);
            dialog.setListener(new InterstitialDialog.DismissCallback() {
                @Override
                public void onDismiss() {
                    // Unregistering here stops download broadcasts once the dialog is closed, and
                    // onClose tells the caller.
                    unregister();
                    if (closeClickListener != null) closeClickListener.onClose();
                }
            });
            // Captured in a final local so the receiver updates the dialog of this show even if
            // dialog is later replaced.
            final InterstitialDialog shown = dialog;
            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // A missing result extra reads as 0, and the status is not checked, so even 0
                    // updates the dialog.
                    int status = intent.getIntExtra("result", 0);
                    shown.showDownloading();
                    if (listener != null) listener.onDownloadStatus(status);
                }
            };
            // Registered with the local broadcast manager just before showing, so only broadcasts
            // with this action sent in this process arrive.
            LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver, new IntentFilter("TXSH_DOWN_APP"));
            dialog.show();
        }

        void dismiss() {
            unregister();
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }

        private void unregister() {
            // The null check and reset let unregister run from both dismiss and the dismiss
            // callback without unregistering twice.
            if (statusReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(statusReceiver);
                statusReceiver = null;
            }
        }
    }
}
