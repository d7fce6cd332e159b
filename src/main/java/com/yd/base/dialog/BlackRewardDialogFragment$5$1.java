package com.yd.base.dialog;

import android.view.View;

import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.util.log.LogUtil;

import org.json.JSONObject;

/**
 * Answer of the doubling: the extra reward shows in the gold row; a refusal hides it.
 */
class BlackRewardDialogFragment$5$1 implements HDHttpCallbackStringListener {

    final BlackRewardDialogFragment$5 this$1;

    BlackRewardDialogFragment$5$1(BlackRewardDialogFragment$5 outer) {
        this$1 = outer;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.optInt("code") == 200) {
                this$1.this$0.showMultiple(jsonObject.optJSONObject("data").optString("reward"));
                return;
            }
            LogUtil.printE(jsonObject.optString("msg"));
        } catch (Exception e) {
            LogUtil.printE(e.getMessage());
        }
        BlackRewardDialogFragment.access$700(this$1.this$0).setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        this$1.error(e);
    }
}
