/*
 * Fetches ads for a media key and user uuid through S2SAdLoader and turns the first one into a
 * clickable image view. A YDSDK is built once by its Builder and its fields never change;
 * requestAd hands the result to the OnYqAdListener, first the raw list, then the built view. Each
 * built view reports its display the first time it is attached to a window. On click it hands the
 * ad to S2SAdLoader.click before telling the listener the ad id.
 */
package com.yd.s2s.sdk.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yd.common.helper.CommReportHelper;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.config.exception.YdError;
import com.yd.s2s.sdk.comm.S2SADError;
import com.yd.s2s.sdk.comm.S2SAdLoader;

import java.util.List;

/**
 * Requests a self-served ad of the media key and builds its view: the ad image, whose exposure is
 * reported once it is on screen and whose click reports and opens the landing page.
 */
public class YDSDK {
    private final Context context;
    private final String key;
    private final String uuid;
    private final int width;
    private final int height;
    private final OnYqAdListener listener;

    private YDSDK(Builder builder) {
        context = builder.context;
        key = builder.key;
        uuid = builder.uuid;
        width = builder.width;
        height = builder.height;
        listener = builder.listener;
    }

    public void requestAd(int adType) {
        S2SAdLoader.request(key, uuid, adType, 1, width, height, new S2SAdLoader.Callback() {
            @Override
            public void onLoaded(List<AdInfoPoJo> ads) {
                // Without a listener the ad is dropped and no view is built, so nothing is
                // attached and no display report ever goes out.
                if (listener == null) return;
                listener.onNativeAdReceived(ads);
                // Only the first ad gets a view, while the whole list still reaches
                // onNativeAdReceived first.
                listener.onAdViewReceived(buildView(ads.get(0)));
            }

            @Override
            public void onError(S2SADError error) {
                // The loader's error code and message are copied into a YdError, the type the
                // listener takes.
                if (listener != null) listener.onAdFailed(new YdError(error.getCode(), error.getMsg()));
            }
        });
    }

    View buildView(final AdInfoPoJo ad) {
        FrameLayout layout = new FrameLayout(context);
        // A width or height of 0 or less, which is the Builder's default, makes the frame fill its
        // parent in that direction; for example, width 300 and height 0 give a frame 300 px wide
        // and full height.
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        S2SAdLoader.loadImage(imageView, ad.img_url);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // S2SAdLoader.click runs first, then the listener gets the ad id; with no listener
                // only the click handling runs.
                S2SAdLoader.click(context, ad);
                if (listener != null) listener.onAdClick(ad.adid);
            }
        });
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // The flag belongs to this listener, which is created once per buildView call. Each
            // view therefore reports display at most once, even if it is detached and attached
            // again, for example when scrolled out of a list and back in.
            private boolean reported;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (reported) return;
                reported = true;
                CommReportHelper.getInstance().reportDisplay(ad);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return layout;
    }

    /**
     * Width and height left unset stay 0 and so mean full parent size in buildView. The listener
     * may stay null.
     */
    public static class Builder {
        private final Context context;
        private String key;
        private String uuid;
        private int width;
        private int height;
        private OnYqAdListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setOnAdListener(OnYqAdListener listener) {
            this.listener = listener;
            return this;
        }

        public YDSDK build() {
            return new YDSDK(this);
        }
    }
}
