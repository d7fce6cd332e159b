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

    private RecyclerViewListener recyclerViewListener;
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

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int oldX = totalX;
        int oldY = totalY;
        totalX += dx;
        totalY += dy;
        if (recyclerViewListener != null) {
            recyclerViewListener.onScroll(this, totalX, totalY, oldX, oldY);
        }
    }
}
