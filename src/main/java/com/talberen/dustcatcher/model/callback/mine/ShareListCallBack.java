/*
 * Receives the ShareListBean from usermakeMoney, null unless the code is Common.NORMAL.
 */
package com.talberen.dustcatcher.model.callback.mine;

import com.talberen.dustcatcher.model.bean.ShareListBean;

public interface ShareListCallBack {
    void onComment(int code, ShareListBean shareList);
}
