/*
 * Receives an AttentionBean with a status code from HomeModelmpl's attention requests.
 */
package com.talberen.dustcatcher.model.callback.home;

import com.talberen.dustcatcher.model.bean.AttentionBean;

public interface AttentionCallBack {
    void setAttentionComment(AttentionBean attentionComment, int code);
}
