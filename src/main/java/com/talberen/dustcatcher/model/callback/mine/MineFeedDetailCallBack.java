/*
 * Receives one feedback detail from getOpinion, null unless the code is Common.NORMAL.
 */
package com.talberen.dustcatcher.model.callback.mine;

import com.talberen.dustcatcher.model.bean.FeedBackDetailBean;

public interface MineFeedDetailCallBack {
    void onComment(int code, FeedBackDetailBean feedBackDetail);
}
