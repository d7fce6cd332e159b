/*
 * Handles the reply to a request made for ExchangeBlackRewardDialogFragment. On success the value
 * is taken as a server time and used to sign the reward's callback URL, which is then fired. On
 * failure the fragment's gold row is hidden. The callback request's own response and errors are
 * ignored.
 */
package com.yd.task.custom.centre.old.base.dialog;

import android.view.View;

import com.yd.base.base.BaseHttpHelper;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.util.HDBase64Utils;
import com.yd.base.util.log.LogUtil;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;

class ExchangeBlackRewardDialogListener implements BaseHttpDataStorage.OnHttpDataListener{

    final ExchangeBlackRewardDialogFragment fragment;
    final DialogRewardPoJo dialogRewardPoJo;

    ExchangeBlackRewardDialogListener(ExchangeBlackRewardDialogFragment fragment, DialogRewardPoJo dialogRewardPoJo) {
        this.fragment = fragment;
        this.dialogRewardPoJo = dialogRewardPoJo;
    }

    @Override
    public void resort(Object object) {
        // Expects the result to be a Long and forwards it to the overload below.
        resort((Long) object);
    }

    public void resort(Long time) {
        String userId = CentreDataStorage.getInstance().getVirtualUserId();
        // token signs user id, reward uuid, multi flag and server time
        String token = HDBase64Utils.md5(userId + dialogRewardPoJo.getUuid() + "1" + time + "YOUR_TOKEN_SALT", "");
        // The __ISMULTI__ placeholder in the callback is set to 1, matching the "1" hashed into
        // the token. The token is appended with "&", so the callback must already carry a query
        // string.
        String url = dialogRewardPoJo.getCallback().replace("__ISMULTI__", "1") + "&token=" + token;
        BaseHttpHelper.getInstance().doGet(url, new BaseHttpHelper.OnHttpListener() {
            @Override
            public void onResponse(int responseCode, int code, String result) {
            }

            @Override
            public void onError(int responseCode, Exception e) {
            }
        });
    }

    @Override
    public void error(Exception e) {
        LogUtil.printE(e.getMessage());
        // A failed request hides the gold row in the fragment's view.
        fragment.llGold.setVisibility(View.GONE);
    }
}
