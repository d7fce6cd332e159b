/*
 * Receives user basic info from getMine, null unless the code is Common.NORMAL.
 */
package com.talberen.dustcatcher.model.callback.mine;

import com.talberen.dustcatcher.model.bean.MineInfoBean;

public interface MineInfoCallBack {
    void onComment(int code, MineInfoBean mineInfo);
}
