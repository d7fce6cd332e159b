package com.yd.base.dialog;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

class TipDialogFragment$6$1 implements Runnable {

    final TipDialogFragment$6 this$1;

    TipDialogFragment$6$1(TipDialogFragment$6 outer) {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        this$1 = outer;
    }

    @Override
    public void run() {
        if (this == null) {
            AccessBridge.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        TipDialogFragment.access$900(this.this$1.this$0, this.this$1.val$context);
        TipDialogFragment.access$1100(this.this$1.this$0).setText((new StringBuilder()).append("").append(TipDialogFragment.access$1000(this.this$1.this$0).desc1).toString());
        TipDialogFragment.access$1200(this.this$1.this$0).setText("\u6211\u77e5\u9053\u4e86");
        TipDialogFragment.access$1200(this$1.this$0).setOnClickListener(new TipDialogFragment$6$1$1(this));
    }

}
