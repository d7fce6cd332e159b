package com.yd.task.custom.centre.old.activity;

import com.yd.task.custom.centre.old.base.pojo.walk.WalkRewardPoJo;

import java.util.List;

/**
 * Puts the head of redPackages into the red package view on the UI thread.
 */
class WalkActivity$4 implements Runnable {
 final WalkActivity this$0;
 final List val$redPackages;

 WalkActivity$4(WalkActivity activity, List redPackages) {
  this$0 = activity;
  val$redPackages = redPackages;
 }

 @Override
 public void run() {
  if(val$redPackages.size() == 0) {
   return;
  }
  WalkRewardPoJo redPackage = (WalkRewardPoJo)val$redPackages.get(0);
  this$0.runOnUiThread(new WalkActivity$4$1(this, redPackage.type, redPackage, redPackage.id));
 }
}
