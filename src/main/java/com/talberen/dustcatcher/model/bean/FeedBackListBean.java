/*
 * Holds a page of feedback entries; FeedBackDetailListBean reuses the same OpinionBean for
 * replies.
 */
package com.talberen.dustcatcher.model.bean;

import java.util.List;

/** One page of the user's feedback from /api/opinion/opinions. */
public class FeedBackListBean {
    private List<OpinionBean> list;

    /**
     * Returns the stored list itself, or null if it was never filled, so callers check before
     * iterating.
     */
    public List<OpinionBean> getList() {
        return list;
    }

    public static class OpinionBean {
        private String id;
        private String typeName;
        private String content;
        /**
         * createTime is kept as the server's string and is not parsed here.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
