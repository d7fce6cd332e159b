package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.other.DiscountPoJo;

import java.util.List;

class DiscountActivity$1 implements CentreHttpDataStorage.OnHttpDataListener<List<DiscountPoJo>> {
 final DiscountActivity this$0;

 DiscountActivity$1(DiscountActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(List<DiscountPoJo> discountPoJos) {
  if(this$0.isFinishing()) {
   return;
  }
  this$0.showDiscounts(discountPoJos);
 }

 @Override
 public void error(Exception e) {
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
