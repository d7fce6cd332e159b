/*
 * Backs a RecyclerView with a list of items plus a footer row that asks for the next page.
 * Subclasses create and bind the item rows, and the position just past the data is the footer.
 * Binding the footer calls OnMoreListener, and loadingMore holds it to one request until addAll,
 * stopMore or pauseMore clears the flag.
 */
package com.yd.em.widget.easy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 数组数据的 RecyclerView 适配器：条目点击，以及列表底部的“加载更多”尾部
 */
public abstract class MyEasyRecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer view type; getItemViewTypeOf must not return -1, or an item row would be inflated
     * from the footer layout.
     */
    private static final int TYPE_MORE = -1;

    private final List<T> mObjects = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int moreRes;
    private OnMoreListener onMoreListener;
    private boolean hasMore;
    private boolean loadingMore;

    public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    public abstract void onBindItem(RecyclerView.ViewHolder holder, int position);

    public int getItemViewTypeOf(int position) {
        return 0;
    }

    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public void addAll(Collection<? extends T> items) {
        // New data ends the pending request, so the next time the footer is bound it asks for the
        // following page.
        loadingMore = false;
        if (items != null) {
            mObjects.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 列表底部显示 res 时回调 listener 加载下一页
     */
    public void setMore(int res, OnMoreListener listener) {
        this.moreRes = res;
        this.onMoreListener = listener;
        this.hasMore = true;
    }

    /**
     * 没有更多数据，隐藏尾部
     */
    public void stopMore() {
        hasMore = false;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * 加载失败，尾部再次显示时重新加载
     */
    public void pauseMore() {
        // hasMore stays set and nothing is refreshed, so the request repeats only when the footer
        // is bound again.
        loadingMore = false;
    }

    private boolean showMore() {
        // With no items no footer is shown, so nothing asks for a page before the first data
        // arrives; with 10 items and more to load, getItemCount gives 11 and position 10 is the
        // footer.
        return hasMore && !mObjects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (showMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mObjects.size() ? TYPE_MORE : getItemViewTypeOf(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(moreRes, parent, false)) {
            };
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (position == mObjects.size()) {
            if (!loadingMore && onMoreListener != null) {
                loadingMore = true;
                onMoreListener.onMoreShow();
            }
            return;
        }
        onBindItem(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind, so rows shifted by a later
                // remove report where they are now; NO_POSITION means the row is leaving.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        void onMoreShow();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();
    }

    public interface OnErrorListener {
        void onErrorShow();
    }
}
