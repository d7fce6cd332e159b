/*
 * Receives the result of EmApiHelper.getCat and getVideoCat; success may be given a null value.
 */
package com.yd.em.rest;

import com.yd.em.pojo.CatManagerPojo;

public interface OnRequestCatListener {
    void success(CatManagerPojo catManager);

    void failed();
}
