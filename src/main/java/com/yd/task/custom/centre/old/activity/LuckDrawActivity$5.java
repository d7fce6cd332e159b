package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.luck.LuckDrawPoJo;

class LuckDrawActivity$5 implements CentreHttpDataStorage.OnHttpDataListener<LuckDrawPoJo.Result> {
 final LuckDrawActivity this$0;

 LuckDrawActivity$5(LuckDrawActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(LuckDrawPoJo.Result data) {
  if(this$0.isFinishing()) {
   return;
  }
  this$0.showResult(data);
 }

 @Override
 public void error(Exception e) {
  this$0.enableStart();
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
