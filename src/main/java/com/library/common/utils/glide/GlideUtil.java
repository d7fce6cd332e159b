/*
 * Loads network images into views through Glide with a circular crop.
 */
package com.library.common.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Image loading through Glide. */
public class GlideUtil {

    /** Loads the picture at url into the view, cropped to a circle of size pixels. */
    public static void loadCircle(Context context, String url, int size, ImageView imageView) {
        // override makes Glide decode at size by size, and the crop then makes it round.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().override(size, size)).into(imageView);
    }
}
