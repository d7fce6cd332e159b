/*
 * Receives the notice list from getNoticeList, null unless the code is Common.NORMAL.
 */
package com.talberen.dustcatcher.model.callback.home;

import com.talberen.dustcatcher.model.bean.HomeTopNoticeBean;

public interface HomeNoticeCallBack {
    void onComment(HomeTopNoticeBean homeNotice, int code);
}
