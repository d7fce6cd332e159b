package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

/**
 * Result of exchanging steps for a reward.
 */
class WalkActivity$7 implements CentreHttpDataStorage.OnHttpDataListener<EventSuccessPoJo> {
 final WalkActivity this$0;

 WalkActivity$7(WalkActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(EventSuccessPoJo successPoJo) {
  this$0.showReward(successPoJo);
 }

 @Override
 public void error(Exception e) {
  this$0.enableExchange();
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
