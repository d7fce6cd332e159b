package com.yd.base.dialog;

import android.view.View;

class TipDialogFragment$6$1$1 implements View.OnClickListener {

    final TipDialogFragment$6$1 this$2;

    TipDialogFragment$6$1$1(TipDialogFragment$6$1 outer) {
        this$2 = outer;
    }

    @Override
    public void onClick(View v) {
        this$2.this$1.this$0.dismiss();
    }
}
