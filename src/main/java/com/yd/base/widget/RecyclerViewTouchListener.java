/*
 * Holds one callback type through which list items report a position and an event type.
 */
package com.yd.base.widget;

/**
 * Item events of a task list (type 1: the item is done and leaves the list).
 */
public class RecyclerViewTouchListener {

    public interface OnItemDataListener {
        void onItem(int position, int type);
    }
}
