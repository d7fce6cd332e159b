/*
 * An adapter that keeps its rows in one list and creates a view holder per row from the subclass's
 * binding. It binds each row through bindDataForView and wires or clears the row tap on every
 * bind. setData swaps the contents in place and redraws everything. The listener is read when a
 * tap happens, so it may be set before or after rows appear.
 */
package com.library.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows are view bindings. bindDataForView fills a row; when it returns false the row's
 * tap goes to the OnRecyclerItemListener, when true the row handles its taps itself.
 */
public abstract class BaseRecyclerAdapter<T, V extends ViewBinding> extends RecyclerView.Adapter<BaseRecyclerAdapter.BindingHolder<V>> {
    private final Context context;
    private final List<T> data;
    private OnRecyclerItemListener onRecyclerItemListener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        // A non-null list is kept as given, so setData's clear and addAll change the caller's list
        // too.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public Context getContext() {
        return context;
    }

    public void setData(List<T> list) {
        // If list is the same object as data, the clear empties it first and addAll then adds
        // nothing, leaving the adapter empty. A null list throws at addAll.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setOnRecyclerItemListener(OnRecyclerItemListener onRecyclerItemListener) {
        this.onRecyclerItemListener = onRecyclerItemListener;
    }

    public abstract V setContentLayout(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract boolean bindDataForView(V viewBinding, T item, int position);

    @NonNull
    @Override
    public BindingHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the context given to the constructor, not the parent's, to inflate rows.
        return new BindingHolder<>(setContentLayout(LayoutInflater.from(context), parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder<V> holder, int position) {
        boolean handled = bindDataForView(holder.viewBinding, data.get(position), position);
        if (handled) {
            // Holders are reused, so a listener left by an earlier bind that returned false must
            // be removed here.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time, since rows may have moved after binding.
                // NO_POSITION means the row was removed or is waiting for layout, and the tap is
                // dropped.
                int at = holder.getAdapterPosition();
                if (onRecyclerItemListener != null && at != RecyclerView.NO_POSITION) {
                    onRecyclerItemListener.onItemClick(v, at);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** One row's binding. */
    public static class BindingHolder<V extends ViewBinding> extends RecyclerView.ViewHolder {
        public final V viewBinding;

        public BindingHolder(V viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
        }
    }
}
