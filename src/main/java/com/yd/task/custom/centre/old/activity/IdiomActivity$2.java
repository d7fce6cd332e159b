package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.idiom.IdiomPoJo;

/**
 * Result of an answer: shows it and loads the next question.
 */
class IdiomActivity$2 implements CentreHttpDataStorage.OnHttpDataListener<IdiomPoJo.Answer> {
 final IdiomActivity this$0;

 IdiomActivity$2(IdiomActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(IdiomPoJo.Answer answer) {
  if(this$0.isFinishing()) {
   return;
  }
  this$0.showAnswer(answer);
 }

 @Override
 public void error(Exception e) {
  this$0.setKeysEnabled(true);
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
