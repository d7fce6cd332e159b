package com.jd.ad.sdk.adview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.ad.sdk.data.AdData;
import com.jd.ad.sdk.loader.SizeMatcher;
import com.jd.ad.sdk.slot.AdSlotInfo;
import com.jd.ad.sdk.work.JadPlacementParams;

/** Stand-in for the JD SDK's splash ad area: builds the ad view and its container, renders and shows it. */
public class AdAreaState {
    private final AdData data;
    private final AdSlotInfo slot;
    private JadPlacementParams params;
    private AdRenderer.AdEventListener listener;
    private ImageView adView;
    private FrameLayout container;

    public AdAreaState(AdData data, AdSlotInfo slot) {
        this.data = data;
        this.slot = slot;
    }

    public String[] getClickUrls() {
        return data.clickUrls;
    }

    public String[] getImageUrls() {
        return data.imageUrls;
    }

    public String getExtInfo() {
        return data.extInfo;
    }

    public void setAdParams(JadPlacementParams params) {
        this.params = params;
    }

    public void setAdEventListener(AdRenderer.AdEventListener listener) {
        this.listener = listener;
    }

    /** The image view of the ad, or null when the ad has no image. */
    public View getAdView(Context context) {
        if (adView == null && data.imageUrls != null && data.imageUrls.length > 0) {
            adView = new ImageView(context);
            adView.setTag(data.imageUrls[0]);
            adView.setOnClickListener(v -> listener.onAdClicked(v));
        }
        return adView;
    }

    public FrameLayout createContainer(Context context) {
        return new FrameLayout(context);
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    /** Puts the skip control over the ad and reports the render with the slot's size match. */
    public void render(Context context) {
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setOnClickListener(v -> listener.onAdClosed(v));
        container.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        listener.onAdRendered(container, 1, false, SizeMatcher.match(slot.getHeight(), slot.getWidth()), 0);
    }

    /** Moves the rendered container into root and reports the exposure. */
    public void show(Context context, ViewGroup root) {
        if (container == null) {
            listener.onRenderError(20039, "ad not rendered");
            return;
        }
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        root.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdExposed(adView, 1);
    }
}
