/*
 * Read-only holder of one feedback's id and text; each getter returns null for a field that was
 * never filled.
 */
package com.talberen.dustcatcher.model.bean;

/** One feedback from /api/opinion/getOpinion. */
public class FeedBackDetailBean {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
