package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.walk.WalkPoJo;

class WalkActivity$1 implements CentreHttpDataStorage.OnHttpDataListener<WalkPoJo> {
 final WalkActivity this$0;

 WalkActivity$1(WalkActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(WalkPoJo walkPoJo) {
  if(this$0.isFinishing()) {
   return;
  }
  this$0.showWalk(walkPoJo);
 }

 @Override
 public void error(Exception e) {
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
