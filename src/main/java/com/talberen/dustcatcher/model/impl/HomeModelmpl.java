/*
 * Home-screen model that posts form requests through OkHttpUtils and turns each result into a
 * callback code. getNoticeList fetches one page of notices and reports errors the same way as
 * MineImpl: Common.JSON_EXCEPTION or Common.NETWORK_ERROR with null data, errCode 105004 passed
 * through, and anything else reported as Common.NORMAL. userstatistic only fires a request.
 */
package com.talberen.dustcatcher.model.impl;

import android.app.Activity;

import com.talberen.dustcatcher.app.Common;
import com.talberen.dustcatcher.model.bean.AttentionBean;
import com.talberen.dustcatcher.model.bean.HomeTopNoticeBean;
import com.talberen.dustcatcher.model.bean.ResBean;
import com.talberen.dustcatcher.model.callback.home.AttentionCallBack;
import com.talberen.dustcatcher.model.callback.home.HomeNoticeCallBack;
import com.talberen.dustcatcher.model.mode.HomeModel;
import com.library.common.utils.ExceptionUtil;
import com.library.network.OkHttpUtils;
import com.library.network.callback.GenericsCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class HomeModelmpl implements HomeModel {
    @Override
    public void getNoticeList(int offset, Activity activity, HomeNoticeCallBack callBack) {
        LinkedHashMap<String,Object> params = new LinkedHashMap();
        // Paging here is by offset sent as arg0, with a fixed page size of 20 in arg1; the
        // MineImpl list calls send a page number in arg1 instead.
        params.put("arg0",offset);
        params.put("arg1",20);
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/notice/getNoticeList", params, true,new GenericsCallback<ResBean<HomeTopNoticeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (ExceptionUtil.isJSONException(e)) {
                    callBack.onComment(null, Common.JSON_EXCEPTION);
                } else {
                    callBack.onComment(null, Common.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(ResBean<HomeTopNoticeBean> response, int id) {
                // Only 105004 is singled out. Every other errCode is reported as Common.NORMAL
                // with whatever payload came back, so the raw errCode never reaches the caller.
                if (105004==response.getErrCode()){
                    callBack.onComment(null,105004);
                }else{
                    callBack.onComment(response.getPayload(),Common.NORMAL);
                }
            }
        });
    }

    @Override
    public void getAttention(Activity activity, AttentionCallBack attentionCallBack) {

    }

    @Override
    public void userstatistic(String userID, Activity activity, AttentionCallBack callBack) {
        // No form fields are sent; the user ID travels only as the last path segment of the URL.
        LinkedHashMap<String,Object> params = new LinkedHashMap();
        // 只发送统计请求，结果不回传给 callBack
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/user/statistic/"+userID, params, new GenericsCallback<ResBean<AttentionBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(ResBean<AttentionBean> response, int id) {
            }
        });
    }

}
