/*
 * Unlike the GDT SDK, this loads no ad from any server: loadAD fails only on an empty placement
 * id, and show() opens a plain text dialog.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.qq.e.comm.util.GdtLoad;

/** Stand-in for the GDT SDK's interstitial: loads for a placement id, shows as a dialog whose dismissal closes it. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GdtLoad.load(posId, () -> {
            loaded = true;
            if (listener != null) listener.onADReceive();
        }, error -> {
            if (listener != null) listener.onNoAD(error);
        });
    }

    public void show() {
        if (!loaded || listener == null) return;
        loaded = false;
        TextView text = new TextView(activity);
        text.setText("GDT interstitial " + posId);
        text.setOnClickListener(v -> {
            if (listener != null) listener.onADClicked();
        });
        dialog = new Dialog(activity);
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onADClosed();
        });
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        listener = null;
    }
}
