/*
 * Single-method callback the adapter calls with the tapped row's view and its current position.
 */
package com.library.base.adapter;

import android.view.View;

/** A tap on a BaseRecyclerAdapter row. */
public interface OnRecyclerItemListener {
    void onItemClick(View view, int position);
}
