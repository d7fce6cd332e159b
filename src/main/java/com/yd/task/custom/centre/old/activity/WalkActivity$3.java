package com.yd.task.custom.centre.old.activity;

import com.yd.task.custom.centre.old.base.pojo.walk.WalkRewardPoJo;

import java.util.List;

/**
 * Puts the head of golds into the gold view on the UI thread.
 */
class WalkActivity$3 implements Runnable {
 final WalkActivity this$0;
 final List val$golds;

 WalkActivity$3(WalkActivity activity, List golds) {
  this$0 = activity;
  val$golds = golds;
 }

 @Override
 public void run() {
  if(val$golds.size() == 0) {
   return;
  }
  WalkRewardPoJo gold = (WalkRewardPoJo)val$golds.get(0);
  this$0.runOnUiThread(new WalkActivity$3$1(this, gold.type, gold.reward, gold.id));
 }
}
