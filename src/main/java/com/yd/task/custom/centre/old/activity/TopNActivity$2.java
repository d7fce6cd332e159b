package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

class TopNActivity$2 implements CentreHttpDataStorage.OnHttpDataListener<EventSuccessPoJo> {
 final TopNActivity this$0;

 TopNActivity$2(TopNActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(EventSuccessPoJo successPoJo) {
  this$0.showReward(successPoJo);
 }

 @Override
 public void error(Exception e) {
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
