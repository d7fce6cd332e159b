/*
 * Used by writeInviteCode and usershare; the ShareBean is null unless the code is Common.NORMAL.
 */
package com.talberen.dustcatcher.model.callback.mine;

import com.talberen.dustcatcher.model.bean.ShareBean;

public interface ShareCallBack {
    void onComment(int code, ShareBean share);
}
