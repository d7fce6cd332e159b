package com.yd.base.dialog;

import android.view.View;

import com.yd.base.base.BaseHttpHelper;
import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.util.HDBase64Utils;
import com.yd.base.util.log.LogUtil;

import java.util.HashMap;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

class BlackRewardDialogFragment$5 implements BaseHttpDataStorage.OnHttpDataListener {

    final DialogRewardPoJo val$dialogRewardPoJo;

    final BlackRewardDialogFragment this$0;

    BlackRewardDialogFragment$5(BlackRewardDialogFragment blackRewardDialogFragment, DialogRewardPoJo dialogRewardPoJo) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        this$0 = blackRewardDialogFragment;

        val$dialogRewardPoJo = dialogRewardPoJo;
    }

    @Override
    public void resort(Object obj) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        resort((Long) obj);
    }

    public void resort(Long value) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Token is the MD5 of channel, virtual user id, the received value and a shared salt
        String token = HDBase64Utils.md5(HDBaseDataStorage.getInstance().getChannel() + HDBaseDataStorage.getInstance().getVirtualUserId() + value + "YOUR_TOKEN_SALT", "");
        HashMap params = new HashMap();
        params.put("uuid", val$dialogRewardPoJo.getUuid());
        params.put("token", token);
        BaseHttpHelper.getInstance().doPost("/channel/task/multiple", params, new BlackRewardDialogFragment$5$1(this));
    }

    @Override
    public void error(Exception exception) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        LogUtil.printE(exception.getMessage());
        BlackRewardDialogFragment.access$700(this$0).setVisibility(View.GONE);
    }

}
