package com.yd.task.custom.centre.old.activity;

import android.view.View;

import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;

import java.util.List;

/**
 * Tap on a gold: collects the gold the view holds; golds keeps the ones still to show.
 */
class WalkActivity$8 implements View.OnClickListener {
 final WalkActivity this$0;
 final List val$golds;

 WalkActivity$8(WalkActivity activity, List golds) {
  this$0 = activity;
  val$golds = golds;
 }

 @Override
 public void onClick(View v) {
  String openId = (String)v.getTag();
  if(openId == null) {
   return;
  }
  CentreHttpDataStorage.getInstance().requestReportWalkReward(CentreDataStorage.getInstance().getTaskPosition(), openId, new WalkActivity$8$1(this, val$golds.size(), v));
 }
}
