package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for the Pangle SDK's feed (native) ad: texts and image of one ad; registered views report shows and clicks. */
public class TTFeedAd {
    private final String codeId;
    private final int index;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }

    TTFeedAd(String codeId, int index) {
        this.codeId = codeId;
        this.index = index;
    }

    public String getTitle() {
        return "TT feed " + codeId + " #" + index;
    }

    public String getDescription() {
        return "code id " + codeId;
    }

    public String getImageUrl() {
        return "http://static.adhost.example/ad.png";
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        // Here the show is posted whether or not the ad is visible, unlike Pangle, which waits
        // until the ad is seen.
        container.post(() -> listener.onAdShow(this));
    }
}
