/*
 * Receives the result of EmApiHelper.getADList: a parsed FeedPojo that may be null, or failed.
 */
package com.yd.em.rest;

import com.yd.em.pojo.FeedPojo;

public interface OnRequestNewsListener {
    void success(FeedPojo item);

    void failed();
}
