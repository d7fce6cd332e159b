/*
 * Declares the home-screen data operations; every method returns void, so results reach the caller
 * only through the passed callback, and notices are requested one int page at a time.
 */
package com.talberen.dustcatcher.model.mode;

import android.app.Activity;

import com.talberen.dustcatcher.model.callback.home.AttentionCallBack;
import com.talberen.dustcatcher.model.callback.home.HomeNoticeCallBack;

public interface HomeModel {

    void getNoticeList(int page, Activity activity, HomeNoticeCallBack callback);

    void userstatistic(String userID, Activity activity, AttentionCallBack attentionCallBack);

    void getAttention(Activity activity, AttentionCallBack attentionCallBack);
}
