/*
 * Holds one task team: a title over a nested vertical list. The list's ListTaskAdapter is created
 * together with the holder and exposed through getListTaskAdapter, so callers set the team's tasks
 * on that adapter while the holder keeps the list setup.
 */
package com.yd.task.custom.centre.old.adapter.task.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.BaseViewHolder;
import com.yd.task.custom.centre.old.adapter.task.ListTaskAdapter;

/**
 * One task team: its name over the list of its tasks.
 */
public class TaskContainerViewHolder extends BaseViewHolder {
    public TextView titleTextView;
    public RecyclerView recyclerView;
    private final ListTaskAdapter listTaskAdapter = new ListTaskAdapter();

    public TaskContainerViewHolder(View view) {
        super(view);
        titleTextView = view.findViewById(R.id.title_tv);
        recyclerView = view.findViewById(R.id.task_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // With nested scrolling off, the inner list moves with the outer list instead of taking
        // scroll gestures itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(listTaskAdapter);
    }

    public ListTaskAdapter getListTaskAdapter() {
        return listTaskAdapter;
    }
}
