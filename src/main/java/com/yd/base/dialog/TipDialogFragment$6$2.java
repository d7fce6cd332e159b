package com.yd.base.dialog;

import androidx.fragment.app.FragmentActivity;

/**
 * Plays the prepared video from the UI thread.
 */
class TipDialogFragment$6$2 implements Runnable {

    final TipDialogFragment$6 this$1;

    TipDialogFragment$6$2(TipDialogFragment$6 outer) {
        this$1 = outer;
    }

    @Override
    public void run() {
        ((FragmentActivity) this$1.val$context).runOnUiThread(() -> TipDialogFragment.access$1300(this$1.this$0));
    }
}
