package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.idiom.IdiomPoJo;

class IdiomActivity$1 implements CentreHttpDataStorage.OnHttpDataListener<IdiomPoJo> {
 final IdiomActivity this$0;

 IdiomActivity$1(IdiomActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(IdiomPoJo idiomPoJo) {
  if(this$0.isFinishing()) {
   return;
  }
  this$0.showIdiom(idiomPoJo);
 }

 @Override
 public void error(Exception e) {
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
