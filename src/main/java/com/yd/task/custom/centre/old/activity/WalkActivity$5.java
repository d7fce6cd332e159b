package com.yd.task.custom.centre.old.activity;

import android.view.View;

import com.yd.task.custom.centre.old.base.pojo.walk.WalkRewardPoJo;

import java.util.List;

/**
 * Tap on a red package: opens the one the view holds.
 */
class WalkActivity$5 implements View.OnClickListener {
 final WalkActivity this$0;
 final WalkRewardPoJo val$walkRewardPoJo;
 final List val$redPackages;

 WalkActivity$5(WalkActivity activity, WalkRewardPoJo walkRewardPoJo, List redPackages) {
  this$0 = activity;
  val$walkRewardPoJo = walkRewardPoJo;
  val$redPackages = redPackages;
 }

 @Override
 public void onClick(View v) {
  this$0.openRedPackage(v, val$redPackages);
 }
}
