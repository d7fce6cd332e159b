/*
 * Outer scroller that, while needScroll is true, scrolls itself ahead of its nested scrolling
 * child, and while false leaves every touch and scroll to that child.
 */
package com.yd.em.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * 外层 ScrollView：needScroll 为 true 时自己滑动（并先于内部列表消费滑动），为 false 时把滑动全部交给内部列表
 */
public class EmNestedScrollView extends NestedScrollView {

    private boolean needScroll = true;

    public EmNestedScrollView(Context context) {
        super(context);
    }

    public EmNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    public boolean isNeedScroll() {
        return needScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return needScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (needScroll) {
            int before = getScrollY();
            scrollBy(0, dy);
            // Only the distance actually scrolled counts as consumed: 10 px from the bottom with
            // dy 30 gives consumed 10, leaving 20 for the child.
            consumed[1] = getScrollY() - before;
        }
    }
}
