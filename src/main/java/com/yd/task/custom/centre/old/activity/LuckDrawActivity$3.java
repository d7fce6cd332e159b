package com.yd.task.custom.centre.old.activity;

import android.view.View;

/**
 * Tap on a reached stage chest: opens it.
 */
class LuckDrawActivity$3 implements View.OnClickListener {
 final LuckDrawActivity this$0;
 final int val$stage;

 LuckDrawActivity$3(LuckDrawActivity activity, int stage) {
  this$0 = activity;
  val$stage = stage;
 }

 @Override
 public void onClick(View v) {
  v.setEnabled(false);
  this$0.openStage(val$stage);
 }
}
