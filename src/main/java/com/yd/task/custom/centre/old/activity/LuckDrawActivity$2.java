package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.luck.LuckDrawPoJo;

class LuckDrawActivity$2 implements CentreHttpDataStorage.OnHttpDataListener<LuckDrawPoJo> {
 final LuckDrawActivity this$0;

 LuckDrawActivity$2(LuckDrawActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(LuckDrawPoJo data) {
  if(this$0.isFinishing()) {
   return;
  }
  this$0.showLuckDraw(data);
 }

 @Override
 public void error(Exception e) {
  
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
