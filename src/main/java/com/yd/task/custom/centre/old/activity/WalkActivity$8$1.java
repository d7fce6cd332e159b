package com.yd.task.custom.centre.old.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;
import com.yd.task.custom.centre.old.base.pojo.walk.WalkRewardPoJo;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import pnf.this_.object.does.not.AccessBridgeTwo;
import pnf.this_.object.does.not.Exist;

/**
 * Handles the result of collecting the gold in v. It shows the reward dialog, then puts the next
 * gold from golds into v.
 */
class WalkActivity$8$1 implements CentreHttpDataStorage.OnHttpDataListener {
 final WalkActivity$8 this$1;
 final int val$rewardSize;
 final View val$v;

 WalkActivity$8$1(WalkActivity$8 outer, int rewardSize, View view) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  this$1 = outer;
  val$rewardSize = rewardSize;
  val$v = view;
 }

 /**
  * On failure v is enabled again and its container shown.
  */
 @Override
 public void error(Exception e) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  Exist.started = Exist.enabled ? 1 : 0;
  val$v.setEnabled(true);
  ((FrameLayout)val$v.getParent()).setVisibility(0);
 }

 public void resort(EventSuccessPoJo successPoJo) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  Exist.started = Exist.enabled ? 1 : 0;
  Bundle bundle = new Bundle();
  bundle.putSerializable("CCyQ8U^#N8qioi", (Serializable)new WeakReference<>(successPoJo).get());
  WeakReference dialogRef = new WeakReference<>(WalkActivity.access$1000(this$1.this$0));
  ((HDRewardDialogFragment)dialogRef.get()).setDataListener(this$1.this$0);
  ((HDRewardDialogFragment)dialogRef.get()).showDialog(this$1.this$0.getSupportFragmentManager(), bundle);
  WalkActivity.access$1100(this$1.this$0);
  // A rewardSize of 0 means there is no next gold. Clearing the tag marks v as empty, so a later
  // fill can place a new gold there.
  if(val$rewardSize == 0) {
   val$v.setTag(null);
   return;
  }
  // golds must hold an entry whenever rewardSize is not 0, because get(0) throws on an empty list.
  WalkRewardPoJo rewardPoJo = (WalkRewardPoJo)this$1.val$golds.get(0);
  String id = rewardPoJo.id;
  String reward = rewardPoJo.reward;
  // Unlike red packages, only type 0 shows the amount.
  String rewardText = rewardPoJo.type != 0 ? "?" : reward;
  ((TextView)val$v).setText("" + rewardText);
  val$v.setTag(id);
  val$v.setOnClickListener(WalkActivity.access$500(this$1.this$0, this$1.val$golds));
  if(this$1.val$golds.size() > 0) {
   this$1.val$golds.remove(0);
  }
 }

 @Override
 public void resort(Object result) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  // Bridges the untyped callback. A result that is not an EventSuccessPoJo throws
  // ClassCastException.
  resort((EventSuccessPoJo)result);
 }
}
