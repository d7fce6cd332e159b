package com.yd.task.custom.centre.old.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.task.custom.centre.old.base.pojo.walk.WalkRewardPoJo;

import java.util.Iterator;

import pnf.this_.object.does.not.AccessBridgeTwo;
import pnf.this_.object.does.not.Exist;

class WalkActivity$4$1 implements Runnable {
 final WalkActivity$4 this$1;
 final int val$type;
 final WalkRewardPoJo val$walkRewardPoJo;
 final String val$id;

 WalkActivity$4$1(WalkActivity$4 outer, int type, WalkRewardPoJo walkRewardPoJo, String id) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  this$1 = outer;
  val$type = type;
  val$walkRewardPoJo = walkRewardPoJo;
  val$id = id;
 }

 @Override
 public void run() {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  Exist.started = Exist.enabled ? 1 : 0;
  Iterator iterator = WalkActivity.access$600(this$1.this$0).iterator();

  // only the first red package view is looked at
  if(iterator.hasNext()) {
   TextView packageView = (TextView)iterator.next();
   // Stops before touching views if the activity is finishing.
   if(this$1.this$0.isFinishing()) {
    return;
   }

   if(packageView.getTag() == null) {
    int type = val$type;
    // Shows the amount for type 0, or for type 2 with isShow set. All others show "?", so type 2
    // with isShow false shows "?".
    packageView.setText("" + (type != 0 && (type != 2 || !val$walkRewardPoJo.isShow) ? "?" : val$walkRewardPoJo.reward));
    packageView.setTag(val$id);
    packageView.setOnClickListener(WalkActivity.access$700(this$1.this$0, val$walkRewardPoJo, this$1.val$redPackages));
    ((ViewGroup)packageView.getParent()).setVisibility(0);
    // Drops the shown package from the head of redPackages, guarded for an empty list.
    if(this$1.val$redPackages.size() > 0) {
     this$1.val$redPackages.remove(0);
    }
   }
  }

 }
}
