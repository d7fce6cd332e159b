/*
 * Declares the operations an adapter delegates for load-more handling: adding data at a position,
 * clearing, stopping, pausing and resuming load-more. It also sets the more, no-more and error
 * footers, each from either a layout resource id or a ready View, with the matching listener.
 */
package com.yd.em.widget.easy.adapter;

import android.view.View;

public interface MyEasyEventDelegate {
    void addData(int position);

    void clear();

    void stopLoadMore();

    void pauseLoadMore();

    void resumeLoadMore();

    void setMore(final int res, MyEasyRecyclerArrayAdapter.OnMoreListener listener);

    void setNoMore(int res,
                   MyEasyRecyclerArrayAdapter.OnNoMoreListener listener);

    void setNoMore(View view,
                   MyEasyRecyclerArrayAdapter.OnNoMoreListener listener);

    void setErrorMore(int res, MyEasyRecyclerArrayAdapter.OnErrorListener listener);

    void setErrorMore(View view,
                      MyEasyRecyclerArrayAdapter.OnErrorListener listener);

    void setMore(View view,
                 MyEasyRecyclerArrayAdapter.OnMoreListener listener);
}
