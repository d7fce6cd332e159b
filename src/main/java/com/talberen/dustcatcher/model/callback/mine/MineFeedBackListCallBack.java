/*
 * Receives the feedback list from getopinions, null unless the code is Common.NORMAL.
 */
package com.talberen.dustcatcher.model.callback.mine;

import com.talberen.dustcatcher.model.bean.FeedBackListBean;

public interface MineFeedBackListCallBack {
    void onComment(int code, FeedBackListBean feedBackList);
}
