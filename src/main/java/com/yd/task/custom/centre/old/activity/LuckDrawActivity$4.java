package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

class LuckDrawActivity$4 implements CentreHttpDataStorage.OnHttpDataListener<EventSuccessPoJo> {
 final LuckDrawActivity this$0;

 LuckDrawActivity$4(LuckDrawActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(EventSuccessPoJo data) {
  if(this$0.isFinishing()) {
   return;
  }
  this$0.showReward(data);
 }

 @Override
 public void error(Exception e) {
  
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
