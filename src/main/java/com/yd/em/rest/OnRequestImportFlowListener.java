/*
 * Receives the result of EmApiHelper.getImportFlow: a parsed ImportFlowVo that may be null, or
 * failed.
 */
package com.yd.em.rest;

import com.yd.em.pojo.ImportFlowVo;

public interface OnRequestImportFlowListener {
    void success(ImportFlowVo item);

    void failed();
}
