/*
 * Pages a RecyclerView vertically one whole child at a time and turns its scrolling into
 * OnViewPagerListener events. Attaching to the RecyclerView wires in the snap helper and the child
 * attach listener. Each scroll step stores its dy in mDrift, which every page event reads to tell
 * whether the move went toward the next page.
 */
package com.yd.em.video;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向整页翻动的 LayoutManager，翻页结果回调 OnViewPagerListener
 */
public class EmViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    //最近一次滑动方向，>= 0 为向下一页
    private int mDrift;

    public EmViewPagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Overwritten on every step, so only the last step's sign counts; a dy of 0 counts as next
        // because the callbacks test mDrift >= 0.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            // After the snap settles this is the child nearest the snap point, which is the page
            // now shown; it is null when nothing is laid out.
            View view = mPagerSnapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                mOnViewPagerListener.onPageSelected(mDrift >= 0, position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // Fires when an attach leaves exactly one child, which is the first page being laid out;
        // attaches during scrolling see two or more children.
        if (mOnViewPagerListener != null && getChildCount() == 1) {
            mOnViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        int position = getPosition(view);
        if (mOnViewPagerListener != null && position != RecyclerView.NO_POSITION) {
            mOnViewPagerListener.onPageRelease(mDrift >= 0, position);
        }
    }
}
