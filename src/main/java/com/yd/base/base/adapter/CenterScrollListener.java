/*
 * Keeps a shared record of which list rows are on screen: each onScrolled callback asks the
 * RecyclerView's layout manager for the first and last visible adapter positions and writes them
 * into center.linkedATR. Each call replaces the previous pair. The pair is -1, -1 when the list
 * has no layout manager or uses one that is not LinearLayoutManager-based, and also when the list
 * has no items.
 */
package com.yd.base.base.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.util.log.LogUtil;

/**
 * 记录列表中第一个和最后一个可见的位置
 */

class CenterScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The Center whose linkedATR fields are written. It is set once in the constructor, so this
     * listener always writes into the same Center.
     */
    final Center center;

    CenterScrollListener(Center center) {
        super();
        this.center = center;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Both stay -1 when the layout manager is null or is another kind, such as
        // StaggeredGridLayoutManager. The find methods also return -1 (RecyclerView.NO_POSITION)
        // when no item is visible.
        int frist = -1;
        int last = -1;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            frist = manager.findFirstVisibleItemPosition();
            last = manager.findLastVisibleItemPosition();
        }
        // This is a separate check, not an else-if. GridLayoutManager is a LinearLayoutManager
        // subclass, so a grid also enters here and reads the same two positions again.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            frist = manager.findFirstVisibleItemPosition();
            last = manager.findLastVisibleItemPosition();
        }
        // Both fields are written on every scroll, including -1 values, so readers only ever see
        // the latest visible range.
        center.linkedATR.frist = frist;
        center.linkedATR.last = last;

        LogUtil.printI("frist:" + frist + "last:" + last);
    }
}
