/*
 * Links the task-centre adapters to the TaskManager singleton. Clicks and countdown starts are
 * delegated to it, and its countdown ticks reach a listener through TimeHandler. Its refresh
 * events are routed to one OnHomeRefresh, which must be set before the send*Refresh calls do
 * anything. The attached RecyclerView is kept so that the notify*Safely methods can post a change
 * for later while that view is computing layout.
 */
package com.yd.task.custom.centre.old.adapter.task;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.interfaces.OnTimeListener;
import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;

/**
 * Base of the task-centre adapters: task clicks and countdowns through TaskManager, refresh calls
 * that wait while the list is laying out, and the home refresh listener.
 */
public abstract class BasePagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The countdown of the list, joined to TaskManager's TimeManagerHandler.
     */
    protected TimeHandler timeManagerHandler = new TimeHandler();

    /**
     * The name of the task centre's currency.
     */
    public String currency = CentreDataStorage.getInstance().getCurrency();

    /**
     * Seconds left of the latest countdown tick; 0 once it ended.
     */
    protected long currentTime;

    /**
     * Set in onAttachedToRecyclerView and null before that; while it is null, the notify calls run
     * directly.
     */
    private RecyclerView recyclerView;

    private ActivityTaskAdapter.OnHomeRefresh homeRefresh;

    /**
     * Hands TaskManager's countdown ticks to an OnTimeListener in seconds; the end comes as 0.
     */
    public class TimeHandler {
        public void setOnTimeListener(final OnTimeListener listener) {
            TaskManager.TimeManagerHandler handler = TaskManager.getInstance().timeManagerHandler;
            // Nothing is registered when TaskManager has no countdown handler yet, so a listener
            // set at that point gets no ticks.
            if (handler == null || listener == null) {
                return;
            }
            handler.setOnTimeListener(new TaskManager.TimeManagerHandler.OnTimeListener() {
                @Override
                public void next(String taskId, String timeStr, long timeLong) {
                    // Milliseconds become whole seconds by truncation, e.g. 5999 ms gives 5 and
                    // 999 ms gives 0; currentTime keeps the same value for the adapter.
                    currentTime = timeLong / 1000;
                    listener.onTime(taskId, (int) (timeLong / 1000));
                }

                @Override
                public void end(String taskId) {
                    // The end arrives as 0 seconds, so the listener cannot tell it apart from a
                    // last tick under one second.
                    listener.onTime(taskId, 0);
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public View.OnClickListener onClickListener(int taskPosition, TaskPoJo taskPoJo) {
        return TaskManager.getInstance().onClickListener(taskPosition, taskPoJo);
    }

    /**
     * Starts the countdown of time ms under key.
     */
    void sendMessage(long time, String key) {
        TaskManager.getInstance().sendMessage(time, key);
    }

    public void notifyDataSetChangedSafely() {
        // RecyclerView rejects change notifications during a layout pass, so in that case the call
        // is posted to run after the pass.
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(this::notifyDataSetChanged);
        } else {
            notifyDataSetChanged();
        }
    }

    public void notifyItemChangedSafely(final int position) {
        // An index outside 0..getItemCount()-1, e.g. -1 or one equal to the count, falls back to a
        // full refresh instead of notifying a row that does not exist.
        if (position < 0 || position >= getItemCount()) {
            notifyDataSetChangedSafely();
        } else if (recyclerView != null && recyclerView.isComputingLayout()) {
            // The posted call uses the position captured now, which may point at a different item
            // if the list changes before it runs.
            recyclerView.post(() -> notifyItemChanged(position));
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * Passes TaskManager's refresh calls (after a report) to listener.
     */
    public void setHomeRefreshListener(ActivityTaskAdapter.OnHomeRefresh listener) {
        homeRefresh = listener;
        // TaskManager's refresh events, its item data changes and its asset changes all end up as
        // one of the two calls on listener.
        TaskManager.getInstance().setHomeRefreshListener(new TaskManager.OnHomeRefresh() {
            @Override
            public void onTaskRefresh() {
                sendTaskRefresh();
            }

            @Override
            public void onAssetRefresh() {
                sendAssetRefresh();
            }
        });
        TaskManager.getInstance().setOnItemDataListener(taskPoJo -> sendTaskRefresh());
        TaskManager.getInstance().setAssetListener(assetPoJo -> sendAssetRefresh());
    }

    public void sendAssetRefresh() {
        // Without a home refresh listener the request is dropped, not queued.
        if (homeRefresh != null) {
            homeRefresh.onAssetRefresh();
        }
    }

    public void sendTaskRefresh() {
        if (homeRefresh != null) {
            homeRefresh.onTaskRefresh();
        }
    }
}
