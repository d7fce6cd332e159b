package com.yd.task.custom.centre.old.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Iterator;

import pnf.this_.object.does.not.AccessBridgeTwo;
import pnf.this_.object.does.not.Exist;

class WalkActivity$3$1 implements Runnable {
 final WalkActivity$3 this$1;
 final int val$type;
 final String val$goldReward;
 final String val$openId;

 WalkActivity$3$1(WalkActivity$3 outer, int type, String goldReward, String openId) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  this$1 = outer;
  val$type = type;
  val$goldReward = goldReward;
  val$openId = openId;
 }

 @Override
 public void run() {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  Exist.started = Exist.enabled ? 1 : 0;
  Iterator iterator = WalkActivity.access$400(this$1.this$0).iterator();

  // only the first gold view is looked at
  if(iterator.hasNext()) {
   TextView goldView = (TextView)iterator.next();
   // A tagged view already holds a reward and is left alone. An untagged view gets the next gold
   // and its open id.
   if(goldView.getTag() == null) {
    // Type 0 shows the amount. Any other type shows "?".
    goldView.setText("" + (val$type == 0 ? val$goldReward : "?"));
    goldView.setTag(val$openId);
    goldView.setOnClickListener(WalkActivity.access$500(this$1.this$0, this$1.val$golds));
    ((ViewGroup)goldView.getParent()).setVisibility(0);
    // Removes the shown gold from the head of the shared list. The size check keeps an empty list
    // from throwing.
    if(this$1.val$golds.size() > 0) {
     this$1.val$golds.remove(0);
    }
   }
  }

 }
}
