/*
 * Makes the three RecyclerView.Adapter entry points final and forwards them to
 * onMyCreateViewHolder, onMyBindViewHolder and getMyItemCount, so subclasses implement only those.
 * It also keeps one item data listener that onItemData reports to. Countdowns, clicks and
 * refreshes come from BasePagerAdapter.
 */
package com.yd.task.custom.centre.old.adapter.task;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.widget.RecyclerViewTouchListener;

/**
 * Base of the task lists: the RecyclerView calls go to the onMy* methods, and item events to the
 * item data listener.
 */
public abstract class TaskBaseAdapter<VH extends RecyclerView.ViewHolder> extends BasePagerAdapter<VH> {

    private RecyclerViewTouchListener.OnItemDataListener onItemDataListener;

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onMyCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        onMyBindViewHolder(holder, position);
    }

    /**
     * Because this is final, notifyItemChangedSafely's range check always uses getMyItemCount.
     */
    @Override
    public final int getItemCount() {
        return getMyItemCount();
    }

    public abstract VH onMyCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onMyBindViewHolder(@NonNull VH holder, int position);

    public abstract int getMyItemCount();

    public void setOnItemDataListener(RecyclerViewTouchListener.OnItemDataListener listener) {
        onItemDataListener = listener;
    }

    /**
     * Reports an item event (type 1: done, leaves the list).
     */
    public void onItemData(int position, int type) {
        // With no listener set, the event is dropped.
        if (onItemDataListener != null) {
            onItemDataListener.onItem(position, type);
        }
    }
}
