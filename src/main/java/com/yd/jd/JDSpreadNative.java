/*
 * Request reads the container's size for the ad slot, show draws and registers the first ad
 * returned, and that ad's exposure posts the finish runnable on the main-thread handler. Destroy
 * shares that handler and runnable: it cancels a pending finish and clears the listener and
 * container, so late SDK callbacks return early.
 */
package com.yd.jd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jd.ad.sdk.FeedAdNativeListener;
import com.jd.ad.sdk.JadAdNative;
import com.jd.ad.sdk.model.JadNativeAd;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.yd.config.exception.YdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-rendered JD splash: loads one JD feed ad for the code id, shows its image full size in the
 * view group, and finishes after overTime seconds.
 */
public class JDSpreadNative {
    private final Context context;
    private final String codeId;
    private final int overTime;
    private ViewGroup viewGroup;
    private JDSpreadAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One fixed instance, so destroy removes exactly the callback that the exposure posted.
     */
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onFinish();
        }
    };

    private JDSpreadNative(Builder builder) {
        context = builder.context;
        codeId = builder.codeId;
        overTime = builder.overTime;
        viewGroup = builder.viewGroup;
        listener = builder.listener;
    }

    public void request() {
        // Without a container nothing can be sized or shown, so failure is reported before any
        // request.
        if (viewGroup == null) {
            if (listener != null) listener.onLoadFailed(new YdError(2002, "JDSpread viewGroup is null"));
            return;
        }
        // The size is the container's laid-out size at call time; before its first layout both are
        // 0.
        JadNativeSlot slot = new JadNativeSlot.Builder()
                .setPlacementId(codeId)
                .setImageSize(viewGroup.getWidth(), viewGroup.getHeight())
                .setSupportDeepLink(true)
                .build();
        JadAdNative.getInstance().loadFeedAd(context, slot, new FeedAdNativeListener() {
            @Override
            public void onAdLoadSuccess(List<JadNativeAd> ads) {
                if (listener == null) return;
                if (ads == null || ads.isEmpty()) {
                    listener.onLoadFailed(new YdError(2003, "JDSpread no ad"));
                    return;
                }
                // Only the first ad is used; any others are ignored.
                show(ads.get(0));
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                if (listener != null) listener.onLoadFailed(new YdError(code, message));
            }
        });
    }

    private void show(JadNativeAd ad) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Earlier children are removed so the image is the only view in the container.
        viewGroup.removeAllViews();
        viewGroup.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!ad.getImageUrls().isEmpty()) {
            // An image load failure is only logged, so the ad is still registered for exposure and
            // clicks.
            try {
                Glide.with(context).load(ad.getImageUrls().get(0)).into(imageView);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        List<View> clickViews = new ArrayList<>();
        clickViews.add(imageView);
        ad.registerNativeView(viewGroup, clickViews, new JadNativeAd.InteractionListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onExposure() {
                if (listener == null) return;
                listener.onDisplayed();
                // The splash ends overTime seconds after exposure; with the default 5 the finish
                // runs 5000 ms later.
                handler.postDelayed(finish, overTime * 1000L);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacks(finish);
        // With the listener null, every pending SDK callback returns at its first check.
        listener = null;
        viewGroup = null;
    }

    public static class Builder {
        private final Context context;
        private String codeId;
        /**
         * Seconds the splash stays after exposure when setOverTime is not called.
         */
        private int overTime = 5;
        private ViewGroup viewGroup;
        private JDSpreadAdListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCodeID(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setOverTime(int overTime) {
            this.overTime = overTime;
            return this;
        }

        public Builder setViewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public Builder setListener(JDSpreadAdListener listener) {
            this.listener = listener;
            return this;
        }

        public JDSpreadNative build() {
            return new JDSpreadNative(this);
        }
    }
}
