/*
 * Carries the list of feedback types, each an id paired with a display name.
 */
package com.talberen.dustcatcher.model.bean;

import java.util.List;

/** Feedback types from /api/opinion/types; submit and reply answer in the same shape. */
public class FeedBackTypeBean {
    /**
     * Null when the response held no list; getList returns this field as is.
     */
    private List<TypeBean> list;

    public List<TypeBean> getList() {
        return list;
    }

    public static class TypeBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
