/*
 * Replies reuse FeedBackListBean.OpinionBean, so a reply carries the same id, type name, content
 * and creation time as a feedback.
 */
package com.talberen.dustcatcher.model.bean;

import java.util.List;

/** One page of a feedback's replies from /api/opinion/replies. */
public class FeedBackDetailListBean {
    private List<FeedBackListBean.OpinionBean> list;

    public List<FeedBackListBean.OpinionBean> getList() {
        return list;
    }
}
