package com.yd.task.custom.centre.old.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;
import com.yd.task.custom.centre.old.base.pojo.walk.WalkRewardPoJo;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import pnf.this_.object.does.not.AccessBridgeTwo;
import pnf.this_.object.does.not.Exist;

/**
 * Handles the result of opening the red package in v. It shows the reward dialog, then loads the
 * next package into v.
 */
class WalkActivity$6 implements CentreHttpDataStorage.OnHttpDataListener {
 final WalkActivity this$0;
 final List val$redPackages;
 final View val$v;

 WalkActivity$6(WalkActivity activity, List redPackages, View view) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  this$0 = activity;
  val$redPackages = redPackages;
  val$v = view;
 }

 /**
  * On failure the package container is made visible again (0 = VISIBLE).
  */
 @Override
 public void error(Exception e) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  Exist.started = Exist.enabled ? 1 : 0;
  ((FrameLayout)val$v.getParent()).setVisibility(0);
 }

 public void resort(EventSuccessPoJo successPoJo) {
  if(this == null) {
   AccessBridgeTwo.access$0();
  }
  Exist.started();
  Exist.started = Exist.enabled ? 1 : 0;
  Bundle bundle = new Bundle();
  // get() is called while successPoJo is still held by the parameter, so the same object goes into
  // the bundle.
  bundle.putSerializable("CCyQ8U^#N8qioi", (Serializable)new WeakReference<>(successPoJo).get());
  WeakReference dialogRef = new WeakReference<>(WalkActivity.access$1000(this$0));
  ((HDRewardDialogFragment)dialogRef.get()).setDataListener(this$0);
  ((HDRewardDialogFragment)dialogRef.get()).showDialog(this$0.getSupportFragmentManager(), bundle);
  WalkActivity.access$1100(this$0);
  List redPackages = val$redPackages;
  // A null list leaves v unchanged. An empty list hides v's container (8 = GONE).
  if(redPackages == null) {
   return;
  }
  if(redPackages.size() == 0) {
   ((ViewGroup)val$v.getParent()).setVisibility(8);
   return;
  }
  WalkRewardPoJo rewardPoJo = (WalkRewardPoJo)val$redPackages.get(0);
  String id = rewardPoJo.id;
  int type = rewardPoJo.type;
  // Shows the amount for type 0, or for type 2 with isShow set. Otherwise it shows "?".
  String rewardText = type != 0 && (type != 2 || !rewardPoJo.isShow) ? "?" : rewardPoJo.reward;
  ((TextView)val$v).setText("" + rewardText);
  val$v.setTag(id);
  val$v.setOnClickListener(WalkActivity.access$700(this$0, rewardPoJo, val$redPackages));
  // Consumes the package now shown in v, so the next call reads the following one.
  if(val$redPackages.size() > 0) {
   val$redPackages.remove(0);
  }

  ((FrameLayout)val$v.getParent()).setVisibility(0);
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
