package com.yd.task.custom.centre.old.activity;

import android.widget.TextView;

import com.yd.task.custom.centre.old.base.pojo.walk.WalkPoJo;

import java.util.Iterator;

import pnf.this_.object.does.not.AccessBridgeTwo;
import pnf.this_.object.does.not.Exist;

/**
 * Countdown for the walk reward. On each call, every tracked text view shows the remaining time.
 */
class WalkActivity$2 implements WalkActivity.TimeManagerHandler.OnTimeListener {
 final WalkActivity this$0;
 final WalkPoJo val$walkPoJo;

 WalkActivity$2(WalkActivity activity, WalkPoJo walkPoJo) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  this$0 = activity;
  val$walkPoJo = walkPoJo;
 }

 @Override
 public void next(String remaining) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  Exist.started = Exist.enabled ? 1 : 0;
  Iterator iterator = WalkActivity.access$200(this$0).iterator();

  while(iterator.hasNext()) {
   String text = "" + remaining;
   ((TextView)iterator.next()).setText(text);
  }

  // 1000 ms off per call, so 3000 becomes 2000.
  val$walkPoJo.time -= 1000L;
 }

 @Override
 public void end() {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  Exist.started = Exist.enabled ? 1 : 0;
  // Set to zero before WalkActivity.access$100 runs.
  val$walkPoJo.time = 0L;
  WalkActivity.access$100(this$0);
 }
}
