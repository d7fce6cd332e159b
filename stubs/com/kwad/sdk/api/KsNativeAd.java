package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Kuaishou ad SDK's native ad: texts and an image for the position, shown once its container is attached, clicked through its click views. */
public class KsNativeAd {
    private final long posId;
    private final int index;
    private boolean shown;

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    KsNativeAd(long posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    /**
     * Texts and image are built from posId and index here, where the real SDK returns what the
     * server sent.
     */
    public String getAppName() {
        return "Kuaishou " + posId;
    }

    public String getAdDescription() {
        return "Kuaishou ad " + posId + " #" + index;
    }

    public String getAppIconUrl() {
        return KsLoadManager.AD_IMAGE;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(KsLoadManager.AD_IMAGE));
    }

    public String getActionDescription() {
        return "查看详情";
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        Runnable show = () -> {
            if (shown) return;
            shown = true;
            listener.onAdShow(this);
        };
        if (container.isAttachedToWindow()) {
            KsLoadManager.MAIN.post(show);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    show.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
