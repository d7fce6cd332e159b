package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.other.TopNPoJo;

/**
 * A page of the ranking: the first replaces the list, later ones are appended.
 */
class TopNActivity$1 implements CentreHttpDataStorage.OnHttpDataListener<TopNPoJo> {
 final TopNActivity this$0;
 final boolean val$append;

 TopNActivity$1(TopNActivity activity, boolean append) {
  this$0 = activity;
  val$append = append;
 }

 @Override
 public void resort(TopNPoJo topNPoJo) {
  if(this$0.isFinishing()) {
   return;
  }
  this$0.showTopN(topNPoJo, val$append);
 }

 @Override
 public void error(Exception e) {
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
