package com.yd.base.dialog;

import android.widget.Toast;

/**
 * The video failed: the button comes back.
 */
class TipDialogFragment$6$4 implements Runnable {

    final TipDialogFragment$6 this$1;

    TipDialogFragment$6$4(TipDialogFragment$6 outer) {
        this$1 = outer;
    }

    @Override
    public void run() {
        TipDialogFragment.access$900(this$1.this$0, this$1.val$context);
        Toast.makeText(this$1.val$context, "视频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
