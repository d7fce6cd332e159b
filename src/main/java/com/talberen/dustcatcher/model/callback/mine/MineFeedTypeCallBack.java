/*
 * Shared by feedback types, feedback submit and reply requests; the bean is null on any error.
 */
package com.talberen.dustcatcher.model.callback.mine;

import com.talberen.dustcatcher.model.bean.FeedBackTypeBean;

public interface MineFeedTypeCallBack {
    void onComment(int code, FeedBackTypeBean feedBackTypes);
}
