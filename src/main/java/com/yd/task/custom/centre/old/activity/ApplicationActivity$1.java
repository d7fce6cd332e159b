package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.app.AppPoJo;

import java.util.List;

class ApplicationActivity$1 implements CentreHttpDataStorage.OnHttpDataListener<List<AppPoJo>> {
 final ApplicationActivity this$0;

 ApplicationActivity$1(ApplicationActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(List<AppPoJo> appPoJos) {
  if(this$0.isFinishing()) {
   return;
  }
  this$0.showApps(appPoJos);
 }

 @Override
 public void error(Exception e) {
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
