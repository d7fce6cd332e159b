/*
 * Observers register once per list. startCountdown posts a tick on the main looper that re-posts
 * itself every second until stopCountdown clears the flag and the queue. The visible range in
 * linkedATR filters which holders hear each tick, and notifyAdapter refreshes the whole bound
 * list.
 */
package com.yd.base.base.adapter;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * The countdown hub of one list: once a second, while started, each observer whose holder is in
 * the visible range (kept by CenterScrollListener) is told the tick.
 */
public class Center implements ICountDownCenter {

    /**
     * First and last visible positions of the bound list; -1 while unknown.
     */
    static class LinkedATR {
        int frist = -1;
        int last = -1;
    }

    final LinkedATR linkedATR = new LinkedATR();

    private final List<Observer> observers = new ArrayList<>();
    /**
     * The handler is on the main looper, so ticks and observer updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // This guard ends a tick that runs after stopCountdown cleared the flag, instead of
            // re-posting it.
            if (!running) {
                return;
            }
            // The loop iterates a copy, so an observer that adds or clears observers inside update
            // does not break it.
            for (Observer observer : new ArrayList<>(observers)) {
                // Observers that are not view holders get position -1, as does a holder with no
                // adapter position.
                int position = observer instanceof RecyclerView.ViewHolder
                        ? ((RecyclerView.ViewHolder) observer).getAdapterPosition() : -1;
                // Position -1 or an unknown range always gets the tick. Otherwise the range is
                // inclusive: with frist 3 and last 7, holders at 3 and 7 tick and one at 8 does
                // not.
                if (position == -1 || linkedATR.frist == -1
                        || (position >= linkedATR.frist && position <= linkedATR.last)) {
                    // The adapter position is passed as the update argument; the Observable
                    // argument is always null.
                    observer.update(null, position);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void addObserver(Observer observer) {
        // Null and duplicate observers are ignored, so each observer ticks at most once per
        // second.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Each call adds another scroll listener to the given list.
        recyclerView.addOnScrollListener(new CenterScrollListener(this));
    }

    @Override
    public boolean containHolder(Observer observer) {
        return observers.contains(observer);
    }

    @Override
    public void deleteObservers() {
        observers.clear();
    }

    @Override
    public void notifyAdapter() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void startCountdown() {
        // The running check keeps a second start from posting a second chain of ticks.
        if (!running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void stopCountdown() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
