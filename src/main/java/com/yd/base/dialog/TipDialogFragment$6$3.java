package com.yd.base.dialog;

import android.view.View;

/**
 * After the reward the button closes the dialog and hands the tip back to the caller.
 */
class TipDialogFragment$6$3 implements View.OnClickListener {

    final TipDialogFragment$6 this$1;

    TipDialogFragment$6$3(TipDialogFragment$6 outer) {
        this$1 = outer;
    }

    @Override
    public void onClick(View v) {
        this$1.this$0.sendCallback(TipDialogFragment.access$1000(this$1.this$0));
        this$1.this$0.dismiss();
    }
}
