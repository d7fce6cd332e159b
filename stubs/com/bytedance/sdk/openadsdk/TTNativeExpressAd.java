package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the Pangle SDK's express ad: a plain view; render reports it rendered (and, in a
 * feed, shown); an interaction ad shows as a dialog whose dismissal is the ad's dismiss.
 */
public class TTNativeExpressAd {
    private final TextView view;
    private final AdSlot slot;
    private final boolean interaction;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoListener;
    private boolean destroyed;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int code, int extra);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    TTNativeExpressAd(Context context, AdSlot slot, int index, boolean interaction) {
        this.slot = slot;
        this.interaction = interaction;
        view = new TextView(context);
        view.setText("TT express " + slot.codeId + " #" + index);
        view.setOnClickListener(v -> {
            if (!destroyed && interactionListener != null) interactionListener.onAdClicked(v, getInteractionType());
        });
    }

    public View getExpressAdView() {
        return view;
    }

    /** 2: opens in a browser (4 would be an app download). */
    public int getInteractionType() {
        // This stub always returns this value, unlike Pangle, which reports each ad's own type.
        return 2;
    }

    /**
     * This stub ignores the callback, so no dislike dialog ever shows, unlike Pangle.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    /**
     * This stub ignores the listener, unlike Pangle, which reports app downloads to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }

    public void render() {
        TtLoad.post(() -> {
            if (destroyed || interactionListener == null) return;
            interactionListener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            if (interaction) return;
            interactionListener.onAdShow(view, getInteractionType());
            if (videoListener != null) {
                videoListener.onVideoLoad();
                videoListener.onVideoAdStartPlay();
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        if (destroyed) return;
        Dialog dialog = new Dialog(activity);
        if (view.getParent() == null) dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (interactionListener instanceof AdInteractionListener) ((AdInteractionListener) interactionListener).onAdDismiss();
        });
        dialog.show();
        if (interactionListener != null) interactionListener.onAdShow(view, getInteractionType());
    }

    public void destroy() {
        destroyed = true;
    }
}
