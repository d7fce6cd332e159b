/*
 * Holds a page of notices, each with a title, a url and a creation time kept as text.
 */
package com.talberen.dustcatcher.model.bean;

import java.util.List;

/** One page of notices from /api/notice/getNoticeList. */
public class HomeTopNoticeBean {
    private List<NoticeBean> list;

    public List<NoticeBean> getList() {
        return list;
    }

    public static class NoticeBean {
        private String title;
        /**
         * The url is stored as sent, with no checking or parsing.
         */
        private String url;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
