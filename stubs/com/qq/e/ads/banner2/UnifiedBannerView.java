package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.GdtLoad;

/** Stand-in for the GDT SDK's banner view: loads a plain text banner of the placement id. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here; in the GDT SDK this sets the banner's auto-refresh interval in seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        GdtLoad.load(posId, () -> {
            if (listener == null) return;
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("GDT banner " + posId);
            text.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked();
            });
            addView(text);
            listener.onADReceive();
            listener.onADExposure();
        }, error -> {
            if (listener != null) listener.onNoAD(error);
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
