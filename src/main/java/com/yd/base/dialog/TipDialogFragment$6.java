package com.yd.base.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.yd.base.third.YdAdManager;
import com.yd.config.exception.YdError;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

class TipDialogFragment$6 implements YdAdManager.OnVideoListener {

    boolean isReward = false;
    final TipDialogFragment this$0;
    final Context val$context;

    TipDialogFragment$6(TipDialogFragment tipDialogFragment, Context context) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        this$0 = tipDialogFragment;

        val$context = context;
    }

    @Override
    public void onAdClose() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        ((FragmentActivity)val$context).runOnUiThread(new TipDialogFragment$6$1(this));
    }

    @Override
    public void onVideoPrepared() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        (new Thread(new TipDialogFragment$6$2(this))).start();
    }

    @Override
    public void onVideoReward() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        isReward = true;
        TipDialogFragment.access$1100(this$0).setText((new StringBuilder()).append("").append(TipDialogFragment.access$1000(this$0).desc1).toString());
        TipDialogFragment.access$1200(this$0).setText("\u6211\u77e5\u9053\u4e86");
        TipDialogFragment.access$1200(this$0).setOnClickListener(new TipDialogFragment$6$3(this));
    }

    @Override
    public void onAdFailed(YdError ydError) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        ((FragmentActivity)val$context).runOnUiThread(new TipDialogFragment$6$4(this));
    }

}
