/*
 * Passes every ScrollView scroll change, with the new and previous positions, to one listener. The
 * short listener form is wrapped into the full form, and each setter replaces the listener set
 * before it.
 */
package com.yd.base.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position, for title bars that fade in while scrolling.
 */
public class YdSlideScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * The short form: the new scroll position only.
     */
    public interface OnYdScrollChangedListener {
        void onScrollViewChanged(int l, int t);
    }

    private ScrollViewListener scrollViewListener;

    public YdSlideScrollView(Context context) {
        super(context);
    }

    public YdSlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    public void setOnScrollListener(final OnYdScrollChangedListener listener) {
        // Null clears the listener; otherwise the short form receives only the new x and y.
        scrollViewListener = listener == null ? null : (view, x, y, oldx, oldy) -> listener.onScrollViewChanged(x, y);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Positions come straight from ScrollView, so nothing is summed here, unlike the
        // RecyclerView variant.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScroll(this, x, y, oldx, oldy);
        }
    }
}
