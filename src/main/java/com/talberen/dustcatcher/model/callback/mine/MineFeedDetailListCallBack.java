/*
 * Receives one page of feedback replies from getreplies, null unless the code is Common.NORMAL.
 */
package com.talberen.dustcatcher.model.callback.mine;

import com.talberen.dustcatcher.model.bean.FeedBackDetailListBean;

public interface MineFeedDetailListCallBack {
    void onComment(int code, FeedBackDetailListBean replyList);
}
