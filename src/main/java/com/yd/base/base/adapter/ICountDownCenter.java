/*
 * Declares the operations of a countdown hub: registering and clearing java.util.Observer
 * instances, binding a RecyclerView, notifying its adapter, and starting or stopping the
 * countdown.
 */
package com.yd.base.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Observer;

public interface ICountDownCenter {
    void addObserver(final Observer observer);

    void bindRecyclerView(final RecyclerView recyclerView);

    boolean containHolder(final Observer observer);

    void deleteObservers();

    void notifyAdapter();

    void startCountdown();

    void stopCountdown();

}
