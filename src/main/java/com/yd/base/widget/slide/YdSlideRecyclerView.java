/*
 * Adds the dx and dy deltas from onScrolled to running totals and passes the new and previous
 * totals to one listener. The short listener form is wrapped into the full form, and each setter
 * replaces the listener set before it.
 */
package com.yd.base.widget.slide;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that reports its total scroll offset, for title bars that fade in while
 * scrolling.
 */
public class YdSlideRecyclerView extends RecyclerView {

    public interface RecyclerViewListener {
        void onScroll(RecyclerView recyclerView, int x, int y, int oldx, int oldy);
    }

    /**
     * The short form: the new scroll offset only.
     */
    public interface OnYdRecyclerViewScrollListener {
        void onScrollViewChanged(int l, int t);
    }

    private RecyclerViewListener recyclerViewListener;
    /**
     * Running sums of every delta since the view was created. For example, scrolling down 30 and
     * then up 10 leaves totalY at 20.
     */
    private int totalX;
    private int totalY;

    public YdSlideRecyclerView(@NonNull Context context) {
        super(context);
    }

    public YdSlideRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(RecyclerViewListener listener) {
        recyclerViewListener = listener;
    }

    public void setOnScrollListener(final OnYdRecyclerViewScrollListener listener) {
        // Passing null clears the listener instead of wrapping null.
        recyclerViewListener = listener == null ? null : (view, x, y, oldx, oldy) -> listener.onScrollViewChanged(x, y);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // The old totals are saved before the deltas are added, so the listener gets both values.
        // For example, totalY 100 with dy 15 gives y 115 and oldy 100.
        int oldX = totalX;
        int oldY = totalY;
        totalX += dx;
        totalY += dy;
        if (recyclerViewListener != null) {
            recyclerViewListener.onScroll(this, totalX, totalY, oldX, oldY);
        }
    }
}
