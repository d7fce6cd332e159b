/*
 * Renders a view into a new bitmap, measuring and laying it out first when it has no size yet.
 */
package com.library.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/** Pictures of views. */
public class BitmapUtils {

    /** Draws the view as it is laid out (or measured at its wanted size if not laid out yet) on white. */
    public static Bitmap getViewBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that was never laid out reports zero size, so it is measured and laid out by
        // hand.
        if (width <= 0 || height <= 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            // createBitmap rejects zero sizes, so each side is at least one pixel.
            width = Math.max(1, view.getMeasuredWidth());
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill makes transparent parts of the view white in the picture.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
