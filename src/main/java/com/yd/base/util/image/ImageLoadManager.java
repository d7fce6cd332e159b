/*
 * Lazily creates one shared loader and hands each image URL to Glide, which ties the request to
 * the target view's context.
 */
package com.yd.base.util.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the SDK's images (icons, banners) into their views through Glide.
 */
public class ImageLoadManager {
    private static ImageLoadManager instance;

    /**
     * Protected rather than private so that a subclass can reuse this loader under another name.
     */
    protected ImageLoadManager() {
    }

    public static synchronized ImageLoadManager getInstance() {
        if (instance == null) {
            instance = new ImageLoadManager();
        }
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        // A null view or an empty URL is ignored without calling Glide.
        if (imageView == null || TextUtils.isEmpty(url)) return;
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
