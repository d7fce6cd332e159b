package com.jd.ad.sdk.model;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/** Stand-in for the JD ad SDK's loaded feed ad: texts and an image for the placement; exposed when its container is attached, clicked through its click views. */
public class JadNativeAd {
    public static final String AD_IMAGE = "http://static.adhost.example/ad.png";
    private final String placementId;
    private boolean exposed;

    public interface InteractionListener {
        void onClick(View view);

        void onExposure();
    }

    public JadNativeAd(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Title, description and image are fixed values built from the placement id. The JD SDK
     * returns those of the ad its service served.
     */
    public String getTitle() {
        return "JD ad " + placementId;
    }

    public String getDescription() {
        return "JD feed ad for " + placementId;
    }

    public List<String> getImageUrls() {
        return Collections.singletonList(AD_IMAGE);
    }

    public void registerNativeView(ViewGroup container, List<View> clickViews, final InteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(listener::onClick);
            }
        }
        Runnable expose = () -> {
            if (exposed) return;
            exposed = true;
            listener.onExposure();
        };
        if (container.isAttachedToWindow()) {
            container.post(expose);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    expose.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
