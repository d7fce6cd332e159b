package com.yd.task.custom.centre.old.activity;

import android.widget.Toast;

import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.drink.DrinkPoJo;

class DrinkActivity$1 implements CentreHttpDataStorage.OnHttpDataListener<DrinkPoJo> {
 final DrinkActivity this$0;

 DrinkActivity$1(DrinkActivity activity) {
  this$0 = activity;
 }

 @Override
 public void resort(DrinkPoJo drinkPoJo) {
  if(this$0.isFinishing()) {
   return;
  }
  this$0.showDrink(drinkPoJo);
 }

 @Override
 public void error(Exception e) {
  Toast.makeText(this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
 }
}
